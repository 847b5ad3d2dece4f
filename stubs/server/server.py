#!/usr/bin/env python3
"""Stand-in for the app's backend, which can't be had here.

Serves on the host and port of settings.json (the addresses in src/main/assets/appSetting.xml
point at it). It reads its data from the JSON files in data/ (one list or object per file, named
by the file) and keeps what is submitted in memory. Each endpoint is a function in ROUTES, keyed by
the last part of its path; it takes (query, body) and returns what is sent back as JSON, or a
(content type, bytes) tuple sent as is. Files posted to UploadFile are served under /files/.
"""
import base64
import hashlib
import itertools
import json
import math
import mimetypes
import os
import struct
import sys
import uuid
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, quote, unquote, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = {}
ROUTES = {}
GBK_ROUTES = {"search"}  # the app sends these routes' query parameters GBK-encoded
LIT = (1, 2)  # equipmentStatus values of a store whose camera is online
SETTINGS = {}
FILES = {}  # uploaded file name -> (content type, bytes), served under /files/
UPLOADS = itertools.count(1)
EMPTY_GUID = "00000000-0000-0000-0000-000000000000"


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


def reply(ok, message="", **fields):
    return dict(IsSuccess=ok, Message=message, **fields)


def applies():
    """The store-apply entries by store id, as data/store_applies.json holds them and the calls change them."""
    return DATA.setdefault("store_applies", {})


def apply_of(body, key="storeId"):
    return apply_by_id(str((body or {}).get(key) or ""))


def apply_by_id(sid):
    """The entry of sid; a store of data/stores.json gets one (state 0) on first use, an unknown id gives None."""
    if sid not in applies() and store_of(sid) is not None:
        applies()[sid] = {"AuditState": 0}
    return applies().get(sid)


def apply_for(info):
    """(id, entry) of info's StoreId; an empty one (or the empty GUID) makes a new entry, an unknown one gives None."""
    sid = str((info or {}).get("StoreId") or "")
    if sid in ("", EMPTY_GUID):
        sid = str(uuid.uuid4())
        return sid, applies().setdefault(sid, {"AuditState": 0})
    return sid, apply_by_id(sid)


def submit_audit(query, body):
    sid, store = str((body or {}).get("storeId") or ""), apply_of(body)
    if store is None:
        return reply(False, "门店不存在")
    if store.get("Claimed"):
        return reply(True, "该门店已被认领", StoreId=sid, IsClaimed="1", ClaimMessage="该门店已被认领")
    store["AuditState"] = 1
    return reply(True, "提交成功，请等待审核", StoreId=sid, IsClaimed="0", ClaimMessage="")


def get_business_license(query, body):
    store = apply_of(body)
    if store is None:
        return reply(False, "门店不存在")
    lic = store.get("License") or {}
    return reply(True, LicenseReplying=int(lic.get("LicenseReplying") or 0),
                 **{k: lic.get(k) or "" for k in ("LicenseUrl", "LicenseCode", "CompanyName")})


def submit_business_license(query, body):
    info = (body or {}).get("info") or {}
    sid, store = apply_for(info)
    if store is None:
        return reply(False, "门店不存在")
    if info.get("IsClaim") and store.get("Claimed"):
        return reply(True, "该门店已被认领，不能重复认领", IsClaimed="1", ClaimMessage="该门店已被认领，不能重复认领")
    store["License"] = {"LicenseReplying": 1 if str(info.get("LicenseReplying")).lower() in ("1", "true") else 0,
                        **{k: str(info.get(k) or "") for k in ("LicenseUrl", "LicenseCode", "CompanyName")}}
    return reply(True, "保存成功", StoreId=sid, IsClaimed="0", ClaimMessage="")


def get_qualifications(query, body):
    store = apply_of(body)
    return reply(False, "门店不存在") if store is None else dict(store.get("Qualifications") or {}, **reply(True))


def submit_qualifications(query, body):
    info = (body or {}).get("info") or {}
    sid, store = apply_for(info)
    if store is None:
        return reply(False, "门店不存在")
    store["Qualifications"] = dict(info, StoreId=sid)
    return reply(True, "保存成功", StoreId=sid)


def get_business_live_list(query, body):
    return reply(True, Infos=list((apply_of(body) or {}).get("Lives") or []))


def delete_live(query, body):
    lives = (apply_of(body) or {}).get("Lives") or []
    live_id = str((body or {}).get("liveId") or "").lower()
    gone = [live for live in lives if live.get("LiveId", "").lower() == live_id]
    for live in gone:
        lives.remove(live)
    return reply(True, "删除成功") if gone else reply(False, "删除失败")


AGREEMENT = """<!DOCTYPE html>
<html lang="zh-CN"><head><meta charset="utf-8"><meta name="viewport" content="width=device-width">
<title>餐厅服务协议</title></head><body>
<h3>餐厅服务协议</h3>
<p>一、申请入驻的餐厅应如实填写门店信息，并上传真实有效的营业执照和相关资质证明。</p>
<p>二、餐厅应遵守食品安全相关法律法规，保证后厨直播设备正常运行，接受公众和监管部门的监督。</p>
<p>三、平台在审核通过后为餐厅开通展示服务；如发现信息不实，平台有权暂停或终止服务。</p>
</body></html>
"""


def upload_file(query, body):
    name = os.path.basename(str((body or {}).get("fileName") or "file"))
    try:
        data = base64.b64decode((body or {}).get("data") or "", validate=True)
    except (TypeError, ValueError):
        return reply(False, "文件数据无效")
    name = "%d-%s" % (next(UPLOADS), name)
    FILES[name] = (mimetypes.guess_type(name)[0] or "application/octet-stream", data)
    return reply(True, WebPath="http://%s:%d/files/%s" % (SETTINGS.get("host"), SETTINGS.get("port"), quote(name)))


CAMERA_FIELDS = ("UID", "AuthKey", "ApplyName", "JHmac", "LiveDomain", "SerialNumber", "DeviceName", "Password")


def uid_by_sn(query, body):
    """The cameras of data/cameras.json whose hotspot names end in the ids sent (the app drops their first 6 characters)."""
    ids = set((body or {}).get("list") or [])
    return {"Data": [{k: c[k] for k in CAMERA_FIELDS} for c in DATA.get("cameras", []) if c["hotspot"][6:] in ids]}


def cam_status_by_key(query, body):
    """Code "1" while the stream of the key (mac_channel) is live, that is while its camera is on a network."""
    key = (body or {}).get("stream_id")
    return {"Code": "1" if any(c["online"] and c["JHmac"] + "_1" == key for c in DATA.get("cameras", [])) else "0"}


def story_charge_list(query, body):
    """The stories of a category (data/story_charges.json) with their charge state. Billing is not
    rebuilt: the stand-in sells nothing, so no charged story is ever bought."""
    arg = (body or {}).get("arg") or {}
    stories = DATA.get("story_charges", {}).get(str(arg.get("CategoryId") or ""), [])
    return {"Data": [{"StoryId": s["StoryId"], "StoryName": s["StoryName"], "IsFree": not s["Price"], "IsBuy": False,
                      "VideoUrl": "http://%s:%d/%s" % (SETTINGS.get("host"), SETTINGS.get("port"), s["Video"])}
                     for s in stories]}


def png(width, height, pixel):
    """A PNG of the given size whose pixels pixel(x, y) gives as (r, g, b)."""
    rows = b"".join(b"\x00" + b"".join(bytes(pixel(x, y)) for x in range(width)) for y in range(height))
    chunk = lambda kind, data: struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    return b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0)) + \
        chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b"")


def picture(name):
    """A plain picture for a name: one colour drawn from the name."""
    colour = tuple(hashlib.md5(name.encode("utf-8")).digest()[:3])
    return "image/png", png(160, 100, lambda x, y: colour)


def qrcode(name):
    """A stand-in for a store's QR code: a 21x21 pattern of squares drawn from the store id, not a
    code a scanner reads."""
    bits = hashlib.sha256(name.encode("utf-8")).digest() * 2
    dark = lambda col, row: (bits[(row * 21 + col) // 8] >> ((row * 21 + col) % 8)) & 1
    return "image/png", png(210, 210, lambda x, y: (0, 0, 0) if dark(x // 10, y // 10) else (255, 255, 255))


def address(path):
    return "http://%s:%d/%s" % (SETTINGS.get("host"), SETTINGS.get("port"), path)


def store_of(store_id):
    return next((s for s in DATA.get("stores", []) if s["storeId"] == store_id), None)


def live_keys(live_id, auth=""):
    return [{"KeyName": "url", "KeyValue": address("live/%s.flv%s" % (live_id, auth))}]


def live_store_detail(query, body):
    sid = str((body or {}).get("storeId") or "")
    store = store_of(sid)
    if store is None:
        return reply(False, "门店不存在")
    detail = dict(DATA.get("store_details", {}).get(sid) or {})
    for live in detail.get("LiveInfos", []):
        live["LiveKeys"] = live_keys(live["LiveId"])
    for kind in ("Permit", "HealthCert", "Supplier"):
        detail[kind] = [{"ImageUrl": address("pictures/%s-%s-%d.png" % (sid, kind, i))} for i in range(detail.get(kind, 0))]
    return reply(True, StoreName=store["storeName"], StoreAddress=store["storeAddress"], ProvinceName=store["provinceName"],
                 CityName=store["cityName"], GovGrade=store["govGrade"], Evelyn720Url=store["evelyn720Url"],
                 OrdinateLat=store["ordinateLat"], OrdinateLon=store["ordinateLon"],
                 GovGradeImage=address("pictures/%s-grade.png" % sid) if store["govGrade"] else "",
                 LiveOfflineImage=address("pictures/%s-offline.png" % sid),
                 ShareShortUrl=address("Html/Store.html?storeId=" + sid), **detail)


def live_auth_key(query, body):
    return reply(True, LiveKeys=live_keys(str((body or {}).get("liveId") or ""), "?auth_key=%d" % next(UPLOADS)))


def store_qrcode(query, body):
    sid = str((body or {}).get("storeId") or "")
    if store_of(sid) is None:
        return reply(True, "门店不存在", Code="300", StoreQRCode="", QRCodeShare="")
    return reply(True, Code="200", StoreQRCode=address("qrcode/%s.png" % sid), QRCodeShare=address("Html/Store.html?storeId=" + sid))


def lives(stores):
    """The lives of the stores (data/store_details.json), each with its store, picture and keys."""
    return [dict(live, AppId=s["appId"], StoreId=s["storeId"], LiveKeys=live_keys(live["LiveId"]),
                 LiveImgUrl=address("pictures/%s.png" % live["LiveId"]))
            for s in stores for live in (DATA.get("store_details", {}).get(s["storeId"]) or {}).get("LiveInfos", [])]


def live_detail_by_store(query, body):
    """The live a store shows first: its default one."""
    found = lives([s for s in DATA.get("stores", []) if s["storeId"] == ((body or {}).get("getLiveDetailDTO") or {}).get("StoreId")])
    if not found:
        return reply(False, "该门店暂无直播")
    live = next((l for l in found if l.get("IsDefault")), found[0])
    return reply(True, LiveType=live["LiveType"], LiveId=live["LiveId"], LiveName=live["LiveName"],
                 LiveUrl=live["LiveImgUrl"], LiveKeys=live["LiveKeys"])


def stores_where(body, field):
    """The stores whose field is the equipment id; every store for an empty id."""
    eid = (body or {}).get("equipmentId") or ""
    return [s for s in DATA.get("stores", []) if eid in ("", s[field])]


def she_bei_lie_biao(query, body):
    """A device: a live's id is a device bound to that live, a store's id one that is not; with its store's lives."""
    eid = (body or {}).get("equipmentId")
    for store in DATA.get("stores", []):
        found = lives([store])
        bound = next((l for l in found if l["LiveId"] == eid), None)
        if found and (bound or store["storeId"] == eid):
            return reply(True, fLiveDetail=bound, LiveSources={"LiveSources": found})
    return reply(False, "设备不存在")


def store_list(query, body):
    """The user's stores: those of data/store_applies.json (sign-in is not rebuilt, so every user has them)."""
    return reply(True, Stores=[{"StoreId": sid, "StoreName": (store_of(sid) or {}).get("storeName") or
                                (a.get("License") or {}).get("CompanyName", ""), "AuditState": a.get("AuditState", 0),
                                "AuditFailMessage": a.get("AuditFailMessage", "")} for sid, a in applies().items()])


def live_page(query, body):
    live = next((l for l in lives(DATA.get("stores", [])) if l["LiveId"] == (query.get("liveId") or [""])[0]), None)
    return page(live["LiveName"] if live else "直播详情")


def page(title):
    return "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset='utf-8'><title>%s</title></head>"
                                        "<body><h3>%s</h3></body></html>" % (title, title)).encode("utf-8")


def store_page(query, body):
    store = store_of((query.get("storeId") or [""])[0])
    return page(store["storeName"]) if store else None


def live_stream(name):
    """A live's stream address answers for a live of the data: headers only, as no video is served."""
    known = name.endswith(".flv") and any(l["LiveId"] == name[:-4] for l in lives(DATA.get("stores", [])))
    return ("video/x-flv", b"") if known else None


PREFIXES = {"/files/": FILES.get, "/pictures/": picture, "/qrcode/": lambda name: qrcode(name[:-4]),
            "/pano/": lambda name: store_page({"storeId": [name]}, None), "/live/": live_stream}
ROUTES["GetLiveStoreDetail"] = live_store_detail
ROUTES["GetJHLiveAuthKey"] = live_auth_key
ROUTES["GetStoreQRCode"] = store_qrcode
ROUTES["Store.html"] = store_page
ROUTES["LiveDetail.html"] = live_page
ROUTES["GetLiveDetailByStoreId"] = live_detail_by_store
ROUTES["GetFenLeiLieBiao"] = lambda query, body: reply(True, LiveSources=lives(stores_where(body, "sellType")))
ROUTES["GetYeQianYe"] = lambda query, body: reply(True, LiveSources=lives(stores_where(body, "storeType")))
ROUTES["GetSheBeiLieBiao"] = she_bei_lie_biao
ROUTES["GetStoreList"] = store_list
ROUTES["searchSelectTypeStoreMapInfos"] = store_map_infos
ROUTES["search"] = search
ROUTES["SubmitAudit"] = submit_audit
ROUTES["GetBusinessLicense"] = get_business_license
ROUTES["SubmitBusinessLicense"] = submit_business_license
ROUTES["GetQualifications"] = get_qualifications
ROUTES["SubmitQualifications"] = submit_qualifications
ROUTES["GetBusinessLiveList"] = get_business_live_list
ROUTES["DeleteLive"] = delete_live
ROUTES["BusinessEnter.html"] = lambda query, body: ("text/html; charset=utf-8", AGREEMENT.encode("utf-8"))
ROUTES["UploadFile"] = upload_file
ROUTES["GetUIDBySN"] = uid_by_sn
ROUTES["GetCAMSTATUSBYKEY"] = cam_status_by_key
ROUTES["GetStoryChargeList"] = story_charge_list


class Handler(BaseHTTPRequestHandler):
    def answer(self, body, head=False):
        url = urlsplit(self.path)
        name = url.path.rstrip("/").rsplit("/", 1)[-1]
        prefix = next((p for p in PREFIXES if url.path.startswith(p)), None)
        if prefix:  # uploaded files and drawn pictures are served by their name, not routed
            route = lambda query, body: PREFIXES[prefix](unquote(name))
        else:
            route = ROUTES.get(name)
        query = parse_qs(url.query, encoding="gbk" if name in GBK_ROUTES else "utf-8")
        result = None if route is None else route(query, body)
        if result is None:
            self.send_error(404)
            return
        if isinstance(result, tuple):  # (content type, bytes) is sent as is
            kind, payload = result
        else:
            kind, payload = "application/json; charset=utf-8", json.dumps(result, ensure_ascii=False).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(payload)))
        self.end_headers()
        if not head:
            self.wfile.write(payload)

    def do_GET(self):
        self.answer(None)

    def do_HEAD(self):
        self.answer(None, head=True)

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        self.answer(json.loads(self.rfile.read(length) or b"null"))


def main():
    with open(os.path.join(HERE, "settings.json"), encoding="utf-8") as f:
        settings = json.load(f)
    SETTINGS.update(settings)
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
