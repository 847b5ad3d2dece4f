#!/usr/bin/env python3
"""Stand-in for the app's backend, which can't be had here.

Serves on the host and port of settings.json (the addresses in src/main/assets/appSetting.xml
point at it). It reads its data from the JSON files in data/ (one list or object per file, named
by the file) and keeps what is submitted in memory. Each endpoint is a function in ROUTES, keyed by
the last part of its path; it takes (query, body) and returns what is sent back as JSON.
"""
import json
import math
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, quote, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = {}
ROUTES = {}
GBK_ROUTES = {"search"}  # the app sends these routes' query parameters GBK-encoded
LIT = (1, 2)  # equipmentStatus values of a store whose camera is online


def load_data():
    folder = os.path.join(HERE, "data")
    for name in sorted(os.listdir(folder)):
        if name.endswith(".json"):
            with open(os.path.join(folder, name), encoding="utf-8") as f:
                DATA[name[:-5]] = json.load(f)


def metres(lat1, lon1, lat2, lon2):
    """Haversine distance in metres."""
    p1, p2 = math.radians(lat1), math.radians(lat2)
    h = math.sin((p2 - p1) / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(math.radians(lon2 - lon1) / 2) ** 2
    return 12742000 * math.asin(math.sqrt(h))


def in_box(store, sw_lat, sw_lon, ne_lat, ne_lon):
    return sw_lat <= float(store["ordinateLat"]) <= ne_lat and sw_lon <= float(store["ordinateLon"]) <= ne_lon


def page_of(items, index, size):
    start = (max(index, 1) - 1) * size
    return items[start:start + size]


def store_map_infos(query, body):
    q = (body or {}).get("storeMapInfosSearchDTO") or {}
    lat, lon = float(q.get("latitude") or 0), float(q.get("longitude") or 0)
    field = {"storetype": lambda s: s["storeType"], "businesstype": lambda s: s["sellType"].lower(),
             "onlinestatus": lambda s: str(s["equipmentStatus"])}.get((q.get("searchType") or "").lower())
    values = {str(v).lower() for v in q.get("searchValue") or []}
    box = [float(q.get(k) or 0) for k in ("swLatitude", "swLongitude", "neLatitude", "neLongitude")]
    found = [s for s in DATA.get("stores", []) if in_box(s, *box) and (field is None or field(s) in values)]
    away = {s["storeId"]: metres(lat, lon, float(s["ordinateLat"]), float(s["ordinateLon"])) if lat and lon else 0
            for s in found}
    found.sort(key=lambda s: (away[s["storeId"]], s["storeId"]))
    page = page_of(found, int(q.get("pageIndex") or 1), int(q.get("pageSize") or 10))
    return {"data": [dict(s, distance="%d" % round(away[s["storeId"]]) if lat and lon else "") for s in page],
            "totalCount": len(found), "litCount": sum(s["equipmentStatus"] in LIT for s in found)}


def search(query, body):
    arg = lambda name, default="": (query.get(name) or [default])[0]
    filt = dict(part.split(",", 1) for part in arg("filt_type").split(";") if "," in part)
    types = {t[1:].split("m")[0] for t in filt.get("storetypenum", "").split("||") if t}
    scope = dict(p.split("=", 1) for p in (filt.get("scope") or "ld=-180:-90|ru=180:90").split("|"))
    (sw_lon, sw_lat), (ne_lon, ne_lat) = (map(float, scope[k].split(":")) for k in ("ld", "ru"))
    key, page, size = arg("key"), int(arg("page", "1")), int(arg("pagesize", "10"))
    found = sorted((s for s in DATA.get("stores", []) if in_box(s, sw_lat, sw_lon, ne_lat, ne_lon)
                    and (not types or s["storeType"] in types) and (key in s["storeName"] or key in s["storeAddress"])),
                   key=lambda s: s["storeId"])
    records = [{"Content": {"storename": s["storeName"], "address": s["storeAddress"], "lat": s["ordinateLat"],
                            "lng": s["ordinateLon"], "selltype": s["sellType"], "cityname": s["cityName"],
                            "provincename": s["provinceName"], "govgrade": s["govGrade"]},
                "JoinContent_0": [{"appid": s["appId"], "iappid": s["shopAppId"], "id": s["storeId"],
                                   "pavilion": s["evelyn720Url"]}],
                "equipmenttype": s["liveType"], "equipmentstate": s["equipmentStatus"], "storetypenum": s["storeType"]}
               for s in page_of(found, page, size)]
    lit = sum(s["equipmentStatus"] in LIT for s in found)
    return {"Head": quote(json.dumps({"total": len(found), "page": page, "pagesize": size}, ensure_ascii=False),
                          encoding="gbk"),
            "ObjA_Price": "", "ObjCollection": json.dumps(records, ensure_ascii=False),
            "Paragraph": json.dumps({"sourceid": [{"key": "l1m1", "count": lit},
                                                  {"key": "l0m0", "count": len(found) - lit}]})}


ROUTES["searchSelectTypeStoreMapInfos"] = store_map_infos
ROUTES["search"] = search


class Handler(BaseHTTPRequestHandler):
    def answer(self, body):
        url = urlsplit(self.path)
        name = url.path.rstrip("/").rsplit("/", 1)[-1]
        route = ROUTES.get(name)
        if route is None:
            self.send_error(404)
            return
        query = parse_qs(url.query, encoding="gbk" if name in GBK_ROUTES else "utf-8")
        payload = json.dumps(route(query, body), ensure_ascii=False).encode("utf-8")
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
