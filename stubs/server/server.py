#!/usr/bin/env python3
"""Stand-in for the app's backend, which can't be had here.

Serves on the host and port of settings.json (the addresses in src/main/assets/appSetting.xml
point at it). It reads its data from the JSON files in data/ (one list or object per file, named
by the file) and keeps what is submitted in memory. Each endpoint is a function in ROUTES, keyed by
the last part of its path; it takes (query, body) and returns what is sent back as JSON.
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = {}
ROUTES = {}


def load_data():
    folder = os.path.join(HERE, "data")
    for name in sorted(os.listdir(folder)):
        if name.endswith(".json"):
            with open(os.path.join(folder, name), encoding="utf-8") as f:
                DATA[name[:-5]] = json.load(f)


class Handler(BaseHTTPRequestHandler):
    def answer(self, body):
        url = urlsplit(self.path)
        route = ROUTES.get(url.path.rstrip("/").rsplit("/", 1)[-1])
        if route is None:
            self.send_error(404)
            return
        payload = json.dumps(route(parse_qs(url.query), body), ensure_ascii=False).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(payload)))
        self.end_headers()
        self.wfile.write(payload)

    def do_GET(self):
        self.answer(None)

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        self.answer(json.loads(self.rfile.read(length) or b"null"))


def main():
    with open(os.path.join(HERE, "settings.json"), encoding="utf-8") as f:
        settings = json.load(f)
    load_data()
    server = ThreadingHTTPServer((settings["host"], settings["port"]), Handler)
    print("serving on %s:%d" % server.server_address, flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    return 0


if __name__ == "__main__":
    sys.exit(main())
