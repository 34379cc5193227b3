"""Stand-in for the app's backend, which can't be had here: a small working replacement.

It serves, on 127.0.0.1 only, every endpoint the app calls (the three API hosts as URL
prefixes: /tordalio/api/app/v5, /tordalio/api/commons, /tordalio/api/editor/v2), plus the
sign-in / sign-up / token / card-photo-upload calls of the request manager, the pick-up-point
SOAP call (/relaiscolis...), the S3 and Lambda stand-ins (/s3/..., /lambda/...), the remote
config (/firebase/remoteConfig), placeholder images (/assets/...), fonts (/fonts/...) and
uploaded media (/media/...). Catalogue data comes from data/*.json beside this file; accounts,
tokens, addresses, favourites, saved products, media, orders and messages are kept in memory,
or in <data-dir>/state.json when --data-dir is given.

Start: python3 stubs/server/server.py --port 0   (prints "LISTENING <port>" when ready)
Python 3 standard library only.
"""
import argparse
import colorsys
import copy
import datetime as dt
import hashlib
import json
import os
import re
import secrets
import struct
import sys
import threading
import time
import unicodedata
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import unquote, unquote_plus
from xml.sax.saxutils import escape as xml_escape, unescape as xml_unescape

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = os.path.join(HERE, "data")
H_APP, H_COM, H_ED = "/tordalio/api/app/v5", "/tordalio/api/commons", "/tordalio/api/editor/v2"
EMAIL_RE = re.compile(r"^[^@\s]+@[^@\s]+\.[^@\s]+$")


def load_json(name):
    with open(os.path.join(DATA, name), encoding="utf-8") as f:
        return json.load(f)


def now_iso(ts=None):
    """yyyy-MM-dd'T'HH:mm:ssZ in GMT, the app's iso8601 format."""
    return time.strftime("%Y-%m-%dT%H:%M:%S+0000", time.gmtime(ts if ts is not None else time.time()))


def fr_date(days=0):
    return (dt.date.today() + dt.timedelta(days=days)).strftime("%d/%m/%Y")


def norm(s):
    s = unicodedata.normalize("NFKD", str(s or "")).encode("ascii", "ignore").decode().lower()
    return re.sub(r"[^a-z0-9]+", " ", s).strip()


def jloads(value, default=None):
    """Lenient JSON parse of a form/query field."""
    if value is None:
        return default
    if not isinstance(value, str):
        return value
    try:
        return json.loads(value)
    except ValueError:
        return default


def to_int(v, default=None):
    try:
        return int(str(v).strip().strip('"'))
    except (TypeError, ValueError):
        return default


def int_list(v):
    arr = jloads(v, []) if isinstance(v, str) else (v or [])
    if not isinstance(arr, list):
        arr = [arr]
    return [i for i in (to_int(x) for x in arr if x is not None) if i is not None]


def money(x):
    return round(float(x) + 1e-9, 2)


class ApiError(Exception):
    def __init__(self, code, message):
        super().__init__(message)
        self.code, self.message = code, message


class Unauthorized(Exception):
    pass


# ----------------------------------------------------------------------------------------------
# Placeholder images, PDF, image sizes

def _png(w, h, rgb, overlay=False, holes=()):
    """Solid colour with a darker frame; an overlay (foil mask, cut marks) is transparent inside, and
    so is a card page background over its photo slots' holes ((left, top, width, height) fractions)."""
    r, g, b = rgb
    alpha = b"\xff" if overlay or holes else b""
    dark = bytes((max(0, r - 40), max(0, g - 40), max(0, b - 40))) + alpha
    fill = b"\x00\x00\x00\x00" if overlay else bytes(rgb) + alpha
    bw = max(1, min(w, h) // (12 if overlay else 40))
    edge = b"\x00" + dark * w
    mid = b"\x00" + dark * bw + fill * (w - 2 * bw) + dark * bw
    rows = [edge] * bw + [mid] * (h - 2 * bw) + [edge] * bw
    for left, top, hw, hh in holes:
        x0, x1 = int(left * w), int((left + hw) * w)
        for y in range(int(top * h), int((top + hh) * h)):
            rows[y] = rows[y][:1 + 4 * x0] + bytes(4 * (x1 - x0)) + rows[y][1 + 4 * x1:]
    raw = b"".join(rows)

    def chunk(tag, data):
        return struct.pack(">I", len(data)) + tag + data + struct.pack(">I", zlib.crc32(tag + data) & 0xFFFFFFFF)
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 6 if alpha else 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw, 9)) + chunk(b"IEND", b""))


def placeholder_png(path, w=None, h=None, holes=()):
    """Size from a '_WxH' suffix, colour from a '_RRGGBB_' token or else from a hash of the path."""
    m = re.search(r"_(\d+)x(\d+)\.\w+$", path)
    if w is None or h is None:
        w, h = (int(m.group(1)), int(m.group(2))) if m else (400, 400)
    scale = min(1.0, 480.0 / max(w, h, 1))
    w, h = max(8, int(w * scale)), max(8, int(h * scale))
    col = re.search(r"_([0-9A-Fa-f]{6})_", path)
    if col:
        rgb = tuple(int(col.group(1)[i:i + 2], 16) for i in (0, 2, 4))
    else:
        d = hashlib.md5(re.sub(r"_\d+x\d+(?=\.\w+$)", "", path).encode()).digest()
        rgb = tuple(int(c * 255) for c in colorsys.hsv_to_rgb(d[0] / 255.0, 0.3 + d[1] / 255.0 * 0.35, 0.88))
    return _png(w, h, rgb, overlay=os.path.basename(path).startswith(("foil", "cut")), holes=holes)


def placeholder_pdf(title):
    text = title.encode("latin-1", "replace").replace(b"(", b"[").replace(b")", b"]")
    stream = b"BT /F1 24 Tf 72 760 Td (" + text + b") Tj ET"
    objs = [b"<< /Type /Catalog /Pages 2 0 R >>", b"<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            b"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            b"<< /Length %d >>\nstream\n" % len(stream) + stream + b"\nendstream",
            b"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"]
    out, offsets = b"%PDF-1.4\n", []
    for i, o in enumerate(objs, 1):
        offsets.append(len(out))
        out += b"%d 0 obj\n" % i + o + b"\nendobj\n"
    xref = len(out)
    out += b"xref\n0 %d\n0000000000 65535 f \n" % (len(objs) + 1)
    out += b"".join(b"%010d 00000 n \n" % o for o in offsets)
    return out + b"trailer\n<< /Size %d /Root 1 0 R >>\nstartxref\n%d\n%%%%EOF\n" % (len(objs) + 1, xref)


def image_size(data):
    """(width, height) of PNG/JPEG/GIF bytes, or None."""
    if not data:
        return None
    if data[:8] == b"\x89PNG\r\n\x1a\n" and len(data) >= 24:
        return struct.unpack(">II", data[16:24])
    if data[:6] in (b"GIF87a", b"GIF89a"):
        return struct.unpack("<HH", data[6:10])
    if data[:2] == b"\xff\xd8":
        i = 2
        while i + 9 < len(data):
            if data[i] != 0xFF:
                i += 1
                continue
            marker = data[i + 1]
            if marker in (0xD8, 0x01) or 0xD0 <= marker <= 0xD7:
                i += 2
                continue
            seg = struct.unpack(">H", data[i + 2:i + 4])[0]
            if marker in (0xC0, 0xC1, 0xC2, 0xC3, 0xC5, 0xC6, 0xC7, 0xC9, 0xCA, 0xCB, 0xCD, 0xCE, 0xCF):
                h, w = struct.unpack(">HH", data[i + 5:i + 9])
                return w, h
            i += 2 + seg
    return None


def content_type_of(data):
    if data[:8] == b"\x89PNG\r\n\x1a\n":
        return "image/png"
    if data[:2] == b"\xff\xd8":
        return "image/jpeg"
    if data[:4] == b"RIFF" and data[8:12] == b"WEBP":
        return "image/webp"
    if data[:6] in (b"GIF87a", b"GIF89a"):
        return "image/gif"
    return "application/octet-stream"


def find_font():
    best = "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf"
    if os.path.isfile(best):
        return best
    for root, _, files in os.walk("/usr/share/fonts"):
        for f in sorted(files):
            if f.lower().endswith(".ttf"):
                return os.path.join(root, f)
    return None


# ----------------------------------------------------------------------------------------------
# Catalogue (read-only, from data/*.json)

class Catalogue:
    def __init__(self):
        self.alb = load_json("albums.json")
        self.crd = load_json("cards.json")
        self.misc = load_json("misc.json")
        self.designs = {d["designId"]: d for d in self.alb["designs"]}
        self.albums = {a["albumThemeId"]: a for a in self.alb["albums"]}
        self.models = {m["id"]: m for m in self.crd["models"]}
        self.themes = {}
        for m in self.crd["models"]:
            for t in m["themes"]:
                self.themes[t["id"]] = (m, t)
        self.envelopes = {e["id"]: e for e in self.crd["envelopes"]}
        self.relays = self.misc["relays"]

    # --- albums
    def album_cover_type(self, a):
        ct = self.alb["cover_types"][a["cover"]]
        return {"title": ct["title"], "cover_thickness": ct["cover_thickness"], "ref": ct["ref"]}

    def album_covers(self, a):
        tid, w, h, lay = a["albumThemeId"], a["width"], a["height"], self.alb["cover_layout"]
        covers = []
        for n in (1, 2):
            base = "/assets/albums/%d/cover%d_%s" % (tid, n, a["colorHexa"][1:7] if n == 1 else "F2F0EB")
            cov = {"id": tid * 10 + n, "png_back": {"path": base + "_back_%dx%d.png" % (w * 2, h), "pagepath": base + "_page_%dx%d.png" % (w * 2, h)},
                   "cover_inside": base + "_inside_%dx%d.png" % (w, h)}
            for side in ("front", "back", "spine"):
                sw = max(40, w // 20) if side == "spine" else w
                cov[side] = {"templateId": lay[side]["templateId"], "path": base + "_%s_%dx%d.png" % (side, sw, h),
                             "elements": copy.deepcopy(lay[side]["elements"])}
            covers.append(cov)
        return covers

    def album_data(self, a):
        d = {k: a[k] for k in ("albumThemeId", "minPage", "maxPage", "thresholds", "price", "price_per_page", "designId", "sizeId",
                               "colorId", "colorHexa", "colorTitle", "isDefaultAlbum", "width", "height")}
        tid = a["albumThemeId"]
        # The app lets the spine take a text once double pages x the first paper's page thickness + 2 x the cover's
        # thickness reach spineTextHeight: 0.046 from 30 pages on a hard cover, from 52 on a soft one.
        d.update({"margin_width": 0.01, "margin_height": 0.01, "spineTextHeight": 0.046, "defaultFontColor": "#333333", "defaultFont": "Cassandre",
                  "typeCover": self.album_cover_type(a),
                  "supports": [{"support_id": s["support_id"], "title": s["title"], "page_thickness": s["page_thickness"]} for s in self.alb["supports"]],
                  "featuringAssets": ["/assets/albums/%d/featuring%d_%s_900x600.png" % (tid, i, a["colorHexa"][1:7]) for i in (1, 2, 3)],
                  "fontColors": list(self.alb["fontColors"]), "fonts": list(self.alb["fonts"]), "medias": [], "upload_medias": [],
                  "templateDefaultId": 1, "pages": [], "nWords": 0, "cover": {"id": tid * 10 + 1}})
        if d["thresholds"] is None:
            del d["thresholds"]
        # A new album starts with its minimum page count, as blank double pages of the default template.
        blank = next(t for t in self.alb["templates"] if t["id"] == d["templateDefaultId"])
        d["pages"] = [{side: {"templateId": blank["id"], "elements": copy.deepcopy(blank["elements"])} for side in ("left", "right")}
                      for _ in range(a["minPage"] // 2)]
        return d

    def album_full(self, a):
        return {"album": {"data": self.album_data(a), "infos": {"title": a["title"], "design": self.designs[a["designId"]]["name"]}},
                "templates": copy.deepcopy(self.alb["templates"]), "covers": self.album_covers(a)}

    def album_price(self, a, page_count):
        pages = max(a["minPage"], page_count or 0)
        return money(a["price"] + a["price_per_page"] * (pages - a["minPage"]) / 2.0)

    # --- cards
    def fmt(self, m):
        return self.crd["formats"][m["format"]]

    def layout(self, m):
        return self.crd["layouts"][m["layout"]]

    def thumb_size(self, m):
        f = self.fmt(m)
        return 600, int(round(600.0 * f["height"] / f["width"]))

    def page_id(self, t, i):
        return t["id"] * 10 + i + 1

    def foil_mask(self, m, t, i):
        f = self.fmt(m)
        return "/assets/cards/%d/foil%d_%dx%d.png" % (t["id"], i + 1, f["width"], f["height"])

    def bg(self, m, t, i):
        f = self.fmt(m)
        return "/assets/cards/%d/page%d_%s_%d_%dx%d.png" % (t["id"], i + 1, t["hexa"][1:7], t["id"], f["width"], f["height"])

    def slot_holes(self, path):
        """The photo slots of the card page whose background this is: they show through it."""
        found = re.match(r"/assets/cards/(\d+)/page(\d+)_", path)
        mt = found and self.themes.get(int(found.group(1)))
        if not mt:
            return ()
        i = int(found.group(2))
        return [(e["left"], e["top"], e["width"], e["height"]) for lp in self.layout(mt[0])[i - 1:i]
                for e in lp["elements"] if e["type"] == "picture"]

    def model_theme(self, m, t, detailed=False):
        tw, th = self.thumb_size(m)
        foil = t.get("foil")
        out = {"name": t["name"], "id": t["id"], "hexa": t["hexa"],
               "thumb_array": ["/assets/cards/%d/view%d_%s_%dx%d.png" % (t["id"], i + 1, t["hexa"][1:7], tw, th) for i in range(len(self.layout(m)))],
               "same_range_models": [], "foils": {"id": foil} if foil else None, "foil_mask": [self.foil_mask(m, t, 0)] if foil else None}
        if detailed:
            out["same_range_models"] = [self.model_summary(o) for o in self.crd["models"]
                                        if o["id"] != m["id"] and any(x["color"] == t["color"] for x in o["themes"])][:6]
        return out

    def event_label(self, key):
        for b in self.crd["filters"][0]["buckets"]:
            if b["key"] == key:
                return b["label"]
        return key

    @staticmethod
    def model_foils(m):
        return [{"id": f} for f in dict.fromkeys(t["foil"] for t in m["themes"] if t.get("foil"))]

    def model_summary(self, m, detailed=False):
        t0 = m["themes"][0]
        tw, th = self.thumb_size(m)
        foils = self.model_foils(m)
        out = {"id": m["id"], "model_id": m["id"], "name": m["name"], "background": self.bg(m, t0, 0),
               "thumb": "/assets/cards/%d/thumb_%s_%dx%d.png" % (t0["id"], t0["hexa"][1:7], tw, th),
               "foil_mask": self.foil_mask(m, t0, 0) if t0.get("foil") else None, "foils": foils,
               "multiple_variants": len(m["themes"]) > 1, "foldingway": m["foldingway"], "number_of_page": len(self.layout(m)),
               "price": m["price"], "event": self.event_label(m["event"]), "size": self.fmt(m)["size"],
               "thumb_array": self.model_theme(m, t0)["thumb_array"], "themes": [self.model_theme(m, t, detailed) for t in m["themes"]],
               "same_style_models": [], "isCompatibleApp": True}
        if detailed:
            out["same_style_models"] = [self.model_summary(o) for o in self.crd["models"] if o["event"] == m["event"] and o["id"] != m["id"]]
        return out

    def card_theme(self, m, t):
        foil = t.get("foil")
        return {"modeltheme_id": t["id"], "title": t["name"], "color": t["hexa"],
                "font_colors": {"others": list(self.crd["fontColors"]), "recommended": [t["ink"], "#333333"]},
                "thumb": "/assets/cards/%d/thumb_%s_%dx%d.png" % ((t["id"], t["hexa"][1:7]) + self.thumb_size(m)), "foils": [{"id": foil}] if foil else [],
                "pages": [{"order": i + 1, "modeltheme_page_id": self.page_id(t, i), "foil": foil if (foil and i == 0) else None,
                           "foil_mask": self.foil_mask(m, t, i) if (foil and i == 0) else None, "name": p["name"]}
                          for i, p in enumerate(self.layout(m))]}

    def card_page(self, m, t, i, photos=None, modeluser_id=None):
        f, lp, pid = self.fmt(m), self.layout(m)[i], self.page_id(t, i)
        photos = list(photos or [])
        elements = []
        for j, e in enumerate(lp["elements"]):
            el = {"modeltheme_page_element_id": pid * 10 + j + 1, "type": e["type"],
                  "left": e["left"], "top": e["top"], "width": e["width"], "height": e["height"]}
            if e["type"] == "picture" and photos:
                el.update({"media_id": photos.pop(0), "rotation": 0, "mirror": False, "greyscale": False, "sepia": False})
            if e["type"] == "text":
                paras = []
                for ln in e["lines"]:
                    text = m["texts"][ln["t"]] if ln["t"] < len(m["texts"]) else ""
                    color = t["ink"] if ln.get("ink") else "#333333"
                    paras.append({"margin_bottom": 0.3, "line_height": 1.2, "align": "center",
                                  "letters": [{"content": c, "size": ln["size"], "font": ln["font"], "color": color,
                                               "letter_spacing": 0.0, "baseline": 0.0} for c in text]})
                el["texts"] = paras
            elements.append(el)
        return {"modeltheme_id": t["id"], "model_id": m["id"], "modeltheme_page_id": pid, "modeluser_id": modeluser_id,
                "background_id": pid, "thumbnail_id": pid, "name": lp["name"], "width": f["width"], "height": f["height"],
                "gutterSize": 3, "cornerRadius": 0, "roundedCorners": False, "cornerType": 1, "translucent": False,
                "background": self.bg(m, t, i), "cutMarks": "/assets/cards/%d/cut%d_%dx%d.png" % (t["id"], i + 1, f["width"], f["height"]),
                "elements": elements}

    def card_data(self, m, medias=None, last_mod=None):
        d = {"themes": [self.card_theme(m, t) for t in m["themes"]], "foils": self.model_foils(m), "medias": medias or [],
             "fonts": copy.deepcopy(self.crd["fonts"]), "fontsReco": list(self.crd["fontsReco"])}
        if last_mod:
            d["last_modification"] = last_mod
        return d

    def card_params(self, m, t, modeluser_id=None, name=None):
        p = {"model_id": m["id"], "modeltheme_id": t["id"], "name_model": m["name"], "name": name or m["name"],
             "background": self.bg(m, t, 0), "foldingway": m["foldingway"], "foil_id": t.get("foil")}
        if modeluser_id:
            p["modeluser_id"] = modeluser_id
        return p

    def card_for_theme(self, theme_id):
        m, t = self.themes[theme_id]
        return {"params": self.card_params(m, t), "data": self.card_data(m),
                "pages": [self.card_page(m, t, i) for i in range(len(self.layout(m)))]}

    def card_total(self, m, support_id, quantity):
        sup = self.crd["supports"].get(str(support_id))
        factor = sup["factor"] if sup else 1.0
        tier = 1.0
        for q, f in sorted(((int(k), v) for k, v in self.crd["quantities"].items())):
            if quantity >= q:
                tier = f
        return money(m["price"] * factor * quantity * tier)

    def pricies(self, m):
        sups = self.crd["supports"]
        promo = self.crd.get("promotion")
        out = {"pricies": {"support": {k: {"baseline": v["baseline"], "title": v["title"]} for k, v in sups.items()},
                           "prices": {q: {"quantity": {k: {"amount": self.card_total(m, k, int(q)) / int(q)} for k in sups}} for q in self.crd["quantities"]}},
               "free_bat": bool(self.crd.get("free_bat", False))}
        if promo:
            out["promotion"] = promo
        return out

    @staticmethod
    def model_keys(m, section):
        if section in ("event", "format"):
            return {m[section]}
        return {t.get(section) for t in m["themes"] if t.get(section)}  # color, foil

    def search_cards(self, search, filters):
        models = self.crd["models"]
        if search:
            words = norm(search).split()
            def hay(m):
                return norm(" ".join([m["name"], self.event_label(m["event"])] + [t["name"] for t in m["themes"]]))
            models = [m for m in models if all(w in hay(m) for w in words)]
        filters = {k: set(v if isinstance(v, list) else [v]) for k, v in (filters or {}).items() if v}

        def passes(m, skip=None):
            return all(self.model_keys(m, s) & keys for s, keys in filters.items() if s != skip)
        result = [m for m in models if passes(m)]
        facets = []
        for f in self.crd["filters"]:
            pool = [m for m in models if passes(m, skip=f["section"])]
            buckets = [dict(b, doc_count=sum(1 for m in pool if b["key"] in self.model_keys(m, f["section"]))) for b in f["buckets"]]
            facets.append({"section": f["section"], "section_label": f["section_label"], "buckets": buckets})
        return result, facets


# ----------------------------------------------------------------------------------------------
# State (accounts, tokens, products, media, orders, messages)

class Store:
    def __init__(self, cat, data_dir=None, token_ttl=3600):
        self.cat, self.data_dir, self.ttl = cat, data_dir, token_ttl
        self.lock = threading.RLock()
        self.blobs = {}
        path = self.state_path()
        if path and os.path.isfile(path):
            with open(path, encoding="utf-8") as f:
                self.s = json.load(f)
        else:
            self.s = self.seed()
            self.save()

    def state_path(self):
        return os.path.join(self.data_dir, "state.json") if self.data_dir else None

    def save(self):
        path = self.state_path()
        if not path:
            return
        os.makedirs(self.data_dir, exist_ok=True)
        with open(path + ".tmp", "w", encoding="utf-8") as f:
            json.dump(self.s, f, ensure_ascii=False)
        os.replace(path + ".tmp", path)

    # --- blobs (uploaded bytes)
    def put_blob(self, key, data):
        if self.data_dir:
            d = os.path.join(self.data_dir, "blobs")
            os.makedirs(d, exist_ok=True)
            with open(os.path.join(d, hashlib.sha1(key.encode()).hexdigest()), "wb") as f:
                f.write(data)
            self.s["blob_keys"][key] = len(data)
        else:
            self.blobs[key] = data

    def get_blob(self, key):
        if key in self.blobs:
            return self.blobs[key]
        if self.data_dir and key in self.s["blob_keys"]:
            p = os.path.join(self.data_dir, "blobs", hashlib.sha1(key.encode()).hexdigest())
            if os.path.isfile(p):
                with open(p, "rb") as f:
                    return f.read()
        return None

    def next_id(self, name):
        self.s["counters"][name] += 1
        return self.s["counters"][name]

    # --- seed
    def seed(self):
        sd = load_json("seed.json")
        s = {"counters": {"user": 100, "anon": 0, "address": 100, "media": 10000, "album": 5000, "card": 6000, "order": 4000, "message": 0},
             "users": {}, "tokens": {}, "refresh": {}, "addresses": {}, "medias": {}, "albums": {}, "cards": {}, "orders": {},
             "messages": [], "mails": [], "push": {}, "blob_keys": {}}
        self.s = s
        for u in sd["users"]:
            self.add_user(u["id"], u["email"], u["password"], u.get("firstname", ""), u.get("lastname", ""), u.get("phone"),
                          u.get("newsletter", False), u.get("favorites", []))
        for a in sd["addresses"]:
            a = dict(a)
            uid = a.pop("user_id")
            s["addresses"][str(a["address_id"])] = {"owner": "u%d" % uid, "hidden": False, "deleted": False, "a": self.clean_address(a)}
        for md in sd["medias"]:
            s["medias"][str(md["id"])] = {"id": md["id"], "owner": "u%d" % md["user_id"], "title": md["title"], "width": md["width"],
                                          "height": md["height"], "date": now_iso(), "blob": None}
        for al in sd["albums"]:
            cfg = self.seed_album_config(al)
            s["albums"][str(al["albumuser_id"])] = {"id": al["albumuser_id"], "owner": "u%d" % al["user_id"], "config": cfg,
                                                    "updated": now_iso(), "draft": al["draft"], "deleted": False, "reorder": False}
        for cd in sd["cards"]:
            m, t = self.cat.themes[cd["theme_id"]]
            photos = list(cd.get("photos", []))
            pages = [self.cat.card_page(m, t, i, photos, cd["modeluser_id"]) for i in range(len(self.cat.layout(m)))]
            s["cards"][str(cd["modeluser_id"])] = {"id": cd["modeluser_id"], "owner": "u%d" % cd["user_id"], "updated": now_iso(),
                                                   "params": self.cat.card_params(m, t, cd["modeluser_id"], cd["name"]), "pages": pages,
                                                   "draft": cd["draft"], "deleted": False, "reorder": False}
        for o in sd["orders"]:
            products = [p for pc in o["parcels"] for p in pc["products"]]
            lines = self.price_lines(products, "u%d" % o["user_id"], check_owner=False)
            subtotal = money(sum(ln["total"] for ln in lines))
            parcels = []
            for pc in o["parcels"]:
                pc = dict(pc)
                if pc.get("relay"):
                    rp = next(r for r in self.cat.relays if r["id"] == pc.pop("relay"))
                    pc["address"] = self.clean_address({"name": rp["nom"], "firstname": "Camille", "lastname": "Martin", "address1": rp["adresse1"],
                                                        "address2": rp["adresse2"], "zipcode": rp["cp"], "city": rp["ville"].title(), "country": "France",
                                                        "relay_id": rp["id"], "relay_name": rp["nom"], "relay_type": rp["type"]})
                else:
                    pc["address"] = s["addresses"][str(pc.pop("address_id"))]["a"]
                parcels.append(pc)
            shipping = money(sum(pc.get("shipping", 0) for pc in o["parcels"]))
            s["orders"][str(o["id"])] = {"id": o["id"], "owner": "u%d" % o["user_id"], "status": "paid", "date": o["date"], "products": products,
                                         "lines": lines, "subtotal": subtotal, "discount": 0.0, "amount": subtotal, "shipping": shipping,
                                         "parcels": parcels, "delivery": None}
        return s

    def seed_album_config(self, al):
        a = self.cat.albums[al["albumThemeId"]]
        tmpl = {t["id"]: t for t in self.cat.alb["templates"]}
        photos, k, pages = al.get("photos") or [], 0, []
        for i in range(al["pages"]):
            tid = (3, 1, 2, 4)[i % 4]
            els = copy.deepcopy(tmpl[tid]["elements"])
            for e in els:
                if e["type"] == "picture" and photos:
                    e.update({"pictureId": photos[k % len(photos)], "rotation": 0, "mirror": False, "filter": "original"})
                    k += 1
                elif e["type"] == "text":
                    e["content"] = al["title"] if i == 0 else ""
            page = {"elements": els, "templateId": tid}
            if i % 2 == 0:
                pages.append({"left": page})
            else:
                pages[-1]["right"] = page
        data = self.cat.album_data(a)
        for key in ("typeCover", "supports", "featuringAssets", "fonts", "fontColors"):
            data[key] = []
        cover = self.cat.album_covers(a)[0]
        del cover["png_back"], cover["cover_inside"]
        for e in cover["front"]["elements"]:
            if e["type"] == "picture" and photos:
                e["pictureId"] = photos[0]
            if e["type"] == "text":
                e["content"] = al["title"]
        data.update({"pages": pages, "cover": cover, "medias": [{"id": p} for p in dict.fromkeys(photos)],
                     "upload_medias": [{"id": p} for p in dict.fromkeys(photos)]})
        return {"album": {"data": data, "infos": {"title": al["title"], "design": self.cat.designs[a["designId"]]["name"]}},
                "templates": [], "covers": []}

    # --- accounts & tokens
    @staticmethod
    def hash_pw(pw, salt):
        return hashlib.pbkdf2_hmac("sha256", pw.encode(), salt.encode(), 20000).hex()

    def add_user(self, uid, email, pw, firstname="", lastname="", phone=None, newsletter=False, favorites=None):
        salt = secrets.token_hex(8)
        u = {"id": uid, "email": email, "salt": salt, "pw": self.hash_pw(pw, salt), "firstname": firstname, "lastname": lastname,
             "phone": phone, "newsletter": newsletter, "favorites": favorites if favorites is not None else []}
        self.s["users"][str(uid)] = u
        return u

    def user_by_email(self, email):
        e = (email or "").strip().lower()
        return next((u for u in self.s["users"].values() if u["email"].lower() == e), None)

    def check_pw(self, user, pw):
        return user is not None and secrets.compare_digest(user["pw"], self.hash_pw(pw or "", user["salt"]))

    def issue(self, principal):
        at, rt = secrets.token_hex(20), secrets.token_hex(20)
        self.s["tokens"][at] = {"p": principal, "exp": time.time() + self.ttl}
        self.s["refresh"][rt] = {"p": principal, "at": at}
        # drop expired access tokens now and then
        if len(self.s["tokens"]) > 500:
            self.s["tokens"] = {k: v for k, v in self.s["tokens"].items() if v["exp"] > time.time()}
        return {"code": 0, "access_token": at, "refresh_token": rt, "token_type": "bearer", "expires_in": self.ttl}

    def principal(self, token):
        t = self.s["tokens"].get(token or "")
        if not t or t["exp"] < time.time():
            return None
        return t["p"]

    def revoke(self, token):
        self.s["tokens"].pop(token, None)
        for r, v in list(self.s["refresh"].items()):
            if v["at"] == token:
                del self.s["refresh"][r]

    # --- addresses
    FIELDS = ("address_id", "name", "firstname", "lastname", "address1", "address2", "address3", "zipcode", "city", "country",
              "phone", "relay_id", "relay_name", "relay_type")

    def clean_address(self, a):
        out = {k: a.get(k) for k in self.FIELDS}
        for k in ("name", "firstname", "lastname", "address1", "zipcode", "city", "country"):
            out[k] = "" if out[k] is None else str(out[k]).strip()
        if out["address_id"] is not None:
            out["address_id"] = to_int(out["address_id"])
        return out

    def save_address(self, owner, fields, hidden=False):
        aid = to_int(fields.get("address_id"))
        rec = self.s["addresses"].get(str(aid)) if aid else None
        if rec is not None and rec["owner"] == owner and not rec["deleted"]:
            fields = dict(rec["a"], **{k: v for k, v in fields.items() if k in self.FIELDS})
        a = self.clean_address(fields)
        missing = [k for k in ("firstname", "lastname", "address1", "zipcode", "city", "country") if not a[k]]
        if missing and not a.get("relay_id"):
            raise ApiError(422, "missing fields: " + ", ".join(missing))
        if rec is None or rec["owner"] != owner or rec["deleted"]:
            aid = self.next_id("address")
            rec = {"owner": owner, "hidden": hidden or bool(a.get("relay_id")), "deleted": False}
            self.s["addresses"][str(aid)] = rec
        a["address_id"] = aid
        if not a["name"]:
            a["name"] = a.get("relay_name") or "%s %s" % (a["firstname"], a["lastname"])
        rec["a"] = a
        return a

    # --- media
    def media_create(self, owner, title, data=None, width=None, height=None, date=None, blob=None, source=None):
        mid = self.next_id("media")
        size = image_size(data) if data else None
        if data:
            blob = "media/%d" % mid
            self.put_blob(blob, data)
        w, h = size or (to_int(width) or 1200, to_int(height) or 900)
        self.s["medias"][str(mid)] = {"id": mid, "owner": owner, "title": title or "photo-%d.jpg" % mid, "width": w, "height": h,
                                      "date": date or now_iso(), "blob": blob, "from": source}
        return self.s["medias"][str(mid)]

    @staticmethod
    def media_json(md):
        i = md["id"]
        return {"id": i, "media_id": i, "title": md["title"], "thumbpath": "/media/%d/thumb.jpg" % i, "webpath": "/media/%d/web.jpg" % i,
                "pagepath": "/media/%d/page.jpg" % i, "path": "/media/%d/full.jpg" % i, "hdpath": "/media/%d/full.jpg" % i,
                "fullpath": "media/%d/full.jpg" % i, "pictureDate": md["date"], "originalWidth": md["width"], "originalHeight": md["height"],
                "width": md["width"], "height": md["height"]}

    def rm_medias(self, ids):
        out = []
        for i in ids:
            i = to_int(i.get("id", i.get("media_id")) if isinstance(i, dict) else i)
            md = self.s["medias"].get(str(i))
            if md and md["id"] not in [o["id"] for o in out]:
                j = self.media_json(md)
                out.append({k: j[k] for k in ("id", "title", "pagepath", "thumbpath", "webpath", "pictureDate", "originalWidth", "originalHeight")})
        return out

    # --- products
    def album_user_full(self, rec):
        cfg = copy.deepcopy(rec["config"])
        album = cfg.setdefault("album", {})
        data = album.setdefault("data", {})
        a = self.cat.albums.get(to_int(data.get("albumThemeId")))
        if a is None:
            return None
        base = self.cat.album_full(a)
        bd = base["album"]["data"]
        for k in ("typeCover", "supports", "featuringAssets", "fonts", "fontColors", "defaultFont", "defaultFontColor"):
            if not data.get(k):
                data[k] = bd[k]
        for k in ("price", "price_per_page", "minPage", "maxPage", "thresholds", "templateDefaultId"):
            if k in bd:
                data[k] = bd[k]
        for k, v in bd.items():
            data.setdefault(k, v)
        data["medias"] = self.rm_medias(data.get("medias") or [])
        data["upload_medias"] = self.rm_medias(data.get("upload_medias") or [])
        data["pages"] = data.get("pages") or []
        cover = data.get("cover")
        if cover:
            cat_cover = next((c for c in base["covers"] if c["id"] == to_int(cover.get("id"))), base["covers"][0])
            for side in ("front", "back", "spine"):
                if not cover.get(side):
                    cover[side] = cat_cover[side]
                elif not cover[side].get("path"):
                    cover[side]["path"] = cat_cover[side]["path"]
            cover["png_back"], cover["cover_inside"] = cat_cover["png_back"], cat_cover["cover_inside"]
        data["last_modification"] = rec["updated"]
        infos = album.setdefault("infos", {})
        infos.setdefault("title", a["title"])
        infos.setdefault("design", base["album"]["infos"]["design"])
        cfg["templates"], cfg["covers"], cfg["albumuser_id"] = base["templates"], base["covers"], rec["id"]
        return cfg

    def album_page_count(self, rec):
        pages = rec["config"].get("album", {}).get("data", {}).get("pages") or []
        return sum(1 + (1 if p.get("right") else 0) for p in pages if isinstance(p, dict))

    def card_user_full(self, rec):
        params = copy.deepcopy(rec["params"])
        mt = self.cat.themes.get(to_int(params.get("modeltheme_id")))
        if mt is None:
            return None
        m, t = mt
        base = self.cat.card_params(m, t, rec["id"], params.get("name"))
        for k, v in base.items():
            if params.get(k) is None:
                params[k] = v
        params["modeluser_id"] = rec["id"]
        tpages = {tp["modeltheme_page_id"]: tp for tp in self.cat.card_theme(m, t)["pages"]}
        pages, media_ids = [], []
        for i, p in enumerate(copy.deepcopy(rec["pages"]) or []):
            ref = self.cat.card_page(m, t, min(i, len(self.cat.layout(m)) - 1))
            for k, v in ref.items():
                if p.get(k) is None:
                    p[k] = v
            if to_int(p.get("modeltheme_page_id")) not in tpages:
                p["modeltheme_page_id"] = ref["modeltheme_page_id"]
            p["modeltheme_id"], p["model_id"], p["modeluser_id"] = t["id"], m["id"], rec["id"]
            for e in p.get("elements") or []:
                if e.get("media_id") is not None:
                    media_ids.append(e["media_id"])
            pages.append(p)
        if not pages:
            pages = [self.cat.card_page(m, t, i, None, rec["id"]) for i in range(len(self.cat.layout(m)))]
        return {"params": params, "data": self.cat.card_data(m, self.rm_medias(media_ids), rec["updated"]), "pages": pages}

    def album_of(self, rec):
        """Catalogue album of a saved album record, or None."""
        return self.cat.albums.get(to_int(rec["config"].get("album", {}).get("data", {}).get("albumThemeId"))) if rec else None

    def price_lines(self, products, owner, check_owner=True):
        lines = []
        for p in products:
            if not isinstance(p, dict):
                raise ApiError(422, "bad product")
            q = to_int(p.get("quantity"), 1)
            if q is None or q < 1:
                raise ApiError(422, "bad quantity")
            sup = to_int(p.get("support_id"), 0)
            if p.get("product_id"):
                env = self.cat.envelopes.get(to_int(p["product_id"]))
                if env is None:
                    raise ApiError(404, "unknown envelope %s" % p["product_id"])
                total = money(env["price"] * q)
            elif p.get("modeluser_id"):
                rec = self.s["cards"].get(str(to_int(p["modeluser_id"])))
                if rec is None or (check_owner and rec["owner"] != owner):
                    raise ApiError(404, "unknown card %s" % p["modeluser_id"])
                m, _ = self.cat.themes[to_int(rec["params"]["modeltheme_id"])]
                if str(sup) not in self.cat.crd["supports"]:
                    raise ApiError(422, "unknown paper %s" % sup)
                total = self.cat.card_total(m, sup, q)
                if p.get("is_round_corner"):  # the app's corner surcharge, per card
                    total = money(total + 0.15 * q)
            elif p.get("albumuser_id"):
                rec = self.s["albums"].get(str(to_int(p["albumuser_id"])))
                if rec is None or (check_owner and rec["owner"] != owner):
                    raise ApiError(404, "unknown album %s" % p["albumuser_id"])
                a = self.album_of(rec)
                if a is None:
                    raise ApiError(422, "album without theme")
                total = money(self.cat.album_price(a, self.album_page_count(rec)) * q)
            else:
                raise ApiError(422, "product without id")
            kind = self.album_of(self.s["albums"].get(str(to_int(p.get("albumuser_id"))))) if p.get("albumuser_id") else None
            kind = kind["cover"] if kind else "fp"
            # The app's rules: a reordered album (not a card) takes the reorder discount alone, on every copy;
            # otherwise the item discount takes its share off every copy but the first.
            auto = [d for d in self.cat.misc["automatic_discounts"] if d["type"] == "percentage" and kind in (d.get("cover_types") or [])]
            reorder = next((d for d in auto if d.get("context_type") == "reorder"), None) if kind != "fp" else None
            item = next((d for d in auto if d.get("context_type") == "item"), None)
            if p.get("is_reorder") and reorder:
                total = money(total * (1 - reorder["value"] / 100.0))
            elif item:
                total = money(total - total / q * (q - 1) * item["value"] / 100.0)
            lines.append({"product": p, "type": kind, "total": total})
        return lines


# ----------------------------------------------------------------------------------------------
# HTTP layer

ROUTES = []


def route(methods, host, pattern, token="required"):
    rx = re.compile("^" + re.escape(host) + pattern + "$")

    def deco(fn):
        ROUTES.append((set(methods.split()), rx, token, fn))
        return fn
    return deco


class Ctx:
    def __init__(self, store, params, principal, token):
        self.st, self.cat, self.params, self.p, self.token = store, store.cat, params, principal, token

    @property
    def user(self):
        return self.st.s["users"].get(self.p[1:]) if self.p and self.p.startswith("u") else None

    def need_user(self):
        if self.user is None:
            raise ApiError(403, "sign-in required")
        return self.user

    def get(self, k, default=None):
        return self.params.get(k, default)

    def json_param(self, k, default=None):
        return jloads(self.params.get(k), default)


def parse_pairs(raw, form=False):
    """Query strings arrive unencoded ('+' is a plus); form bodies are encoded ('+' is a space)."""
    dec = unquote_plus if form else unquote
    out = {}
    for part in (raw or "").split("&"):
        if part:
            k, _, v = part.partition("=")
            out[dec(k)] = dec(v)
    return out


def parse_multipart(body, ctype):
    m = re.search(r'boundary="?([^";]+)"?', ctype or "")
    fields, files = {}, {}
    if not m:
        return fields, files
    for part in body.split(b"--" + m.group(1).encode())[1:]:
        if part.startswith(b"--"):
            break
        part = part[2:] if part.startswith(b"\r\n") else part
        head, _, data = part.partition(b"\r\n\r\n")
        if data.endswith(b"\r\n"):
            data = data[:-2]
        hdr = head.decode("utf-8", "replace")
        name = re.search(r'name="([^"]*)"', hdr)
        fname = re.search(r'filename="([^"]*)"', hdr)
        if name is None:
            continue
        if fname is not None:
            files[name.group(1)] = (fname.group(1), data)
        else:
            fields[name.group(1)] = data.decode("utf-8", "replace")
    return fields, files


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    server_version = "StandInBackend/1.0"
    store = None
    verbose = False

    def log_message(self, fmt, *args):
        if self.verbose:
            sys.stderr.write("%s - %s\n" % (self.address_string(), fmt % args))

    def read_body(self):
        if "chunked" in (self.headers.get("Transfer-Encoding") or "").lower():
            out = b""
            while True:
                size = int(self.rfile.readline().split(b";")[0].strip() or b"0", 16)
                if size == 0:
                    self.rfile.readline()
                    return out
                out += self.rfile.read(size)
                self.rfile.readline()
        n = int(self.headers.get("Content-Length") or 0)
        return self.rfile.read(n) if n > 0 else b""

    def send(self, status, body, ctype="application/json; charset=utf-8", extra=None):
        if isinstance(body, (dict, list)):
            body = json.dumps(body, ensure_ascii=False).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        for k, v in (extra or {}).items():
            self.send_header(k, v)
        self.end_headers()
        if not getattr(self, "_head", False):
            self.wfile.write(body)

    def do_GET(self):
        self.dispatch()

    do_POST = do_PUT = do_DELETE = do_HEAD = do_PATCH = do_GET

    def dispatch(self):
        self._head = self.command == "HEAD"
        try:
            path, _, query = self.path.partition("?")
            if not query and "&" in path:  # the app's "path&device=..." form when it has no token
                path, _, query = path.partition("&")
            path = unquote(path) if not path.startswith("/s3/") else path
            body = b"" if self.command in ("GET", "HEAD") else self.read_body()
            st = self.store
            if self.special(path, body):
                return
            params = parse_pairs(query)
            ctype = (self.headers.get("Content-Type") or "").lower()
            if body:
                if ctype.startswith("multipart/form-data"):
                    fields, files = parse_multipart(body, self.headers.get("Content-Type"))
                    params.update(fields)
                    params["__files"] = files
                elif ctype.startswith("application/x-www-form-urlencoded") or not ctype:
                    params.update(parse_pairs(body.decode("utf-8", "replace"), form=True))
            if self.command == "HEAD":
                self.command = "GET"
            for methods, rx, token_mode, fn in ROUTES:
                m = rx.match(path)
                if not m or self.command not in methods:
                    continue
                with st.lock:
                    tok = params.get("access_token") or ""
                    principal = st.principal(tok)
                    if token_mode == "required" and principal is None:
                        return self.send(401, {"code": 401, "message": "invalid or expired access_token"})
                    ctx = Ctx(st, params, principal, tok)
                    try:
                        res = fn(ctx, *m.groups())
                    except Unauthorized:
                        return self.send(401, {"code": 401, "message": "invalid or expired access_token"})
                    except ApiError as e:
                        res = {"code": e.code, "message": e.message}
                    if self.command != "GET":
                        st.save()
                if isinstance(res, tuple):
                    return self.send(*res)
                if isinstance(res, dict):
                    res.setdefault("code", 0)
                return self.send(200, res)
            if any(path.startswith(h) for h in (H_APP, H_COM, H_ED)):
                return self.send(200, {"code": 404, "message": "unknown endpoint %s %s" % (self.command, path)})
            return self.send(404, {"code": 404, "message": "not found"})
        except (BrokenPipeError, ConnectionResetError):
            pass
        except Exception as e:  # never let a bug kill the connection silently
            import traceback
            traceback.print_exc()
            try:
                self.send(500, {"code": 500, "message": "server error: %s" % e})
            except Exception:
                pass

    # --- non-API paths: static files, S3, Lambda, SOAP, remote config
    def special(self, path, body):
        st = self.store
        if path.startswith("/assets/"):
            if path.lower().endswith(".pdf"):
                name = os.path.splitext(os.path.basename(path))[0]
                self.send(200, placeholder_pdf("Facture %s" % name), "application/pdf")
            else:
                self.send(200, placeholder_png(path, holes=st.cat.slot_holes(path)), "image/png", {"Cache-Control": "max-age=86400"})
            return True
        if path.startswith("/fonts/"):
            font = find_font()
            if font is None:
                self.send(404, {"code": 404, "message": "no font on this machine"})
            else:
                with open(font, "rb") as f:
                    self.send(200, f.read(), "font/ttf")
            return True
        m = re.match(r"^/media/(\d+)(/.*)?$", path)
        if m:
            with st.lock:
                md = st.s["medias"].get(m.group(1))
                data = st.get_blob(md["blob"]) if md and md.get("blob") else None
            if md is None:
                self.send(404, {"code": 404, "message": "unknown media"})
            elif data is None:
                self.send(200, placeholder_png("/media/%s" % m.group(1), md["width"], md["height"]), "image/png")
            else:
                self.send(200, data, content_type_of(data))
            return True
        m = re.match(r"^/s3/([^/]+)/(.+)$", path)
        if m and self.command == "PUT":
            with st.lock:
                st.put_blob("s3/%s/%s" % (m.group(1), unquote(m.group(2))), body)
                st.save()
            self.send(200, {}, extra={"ETag": '"%s"' % hashlib.md5(body).hexdigest()})
            return True
        if path.startswith("/lambda/") and self.command == "POST":
            with st.lock:
                status, res = lambda_invoke(st, body)
                st.save()
            self.send(status, res)
            return True
        if path.startswith("/relaiscolis") and self.command == "POST":
            self.send(200, relais_soap(st.cat, body.decode("utf-8", "replace")).encode("utf-8"), "text/xml; charset=utf-8")
            return True
        if path == "/firebase/remoteConfig":
            self.send(200, remote_config())
            return True
        return False


# ----------------------------------------------------------------------------------------------
# Stand-ins for outside services

def remote_config():
    now = int(time.time())
    descs = [{"guaranteed_delivery_desc": "Commandé avant le %s, livré à temps pour les fêtes" % time.strftime("%d/%m", time.localtime(now + d * 86400)),
              "no_guaranteed_delivery_desc": "Livraison non garantie pour les fêtes", "timestamp": now + d * 86400, "product_type": t}
             for t, d in (("souple", 10), ("rigide", 8), ("rigide tissu", 6), ("fp", 12), ("calendar", 10), ("notebook", 10))]
    cfg = {"delivery_guaranteed_array": [{"guaranteed_delivery": "<b>Livraison garantie</b> avant les fêtes",
                                          "no_guaranteed_delivery": "<b>Livraison non garantie</b> avant les fêtes",
                                          "server_language": "fr", "delivery_descriptions": descs}]}
    return {"s3_client": "local-access-key", "s3_secret": "local-secret-key",
            "delivery_guaranteed_config": json.dumps(cfg, ensure_ascii=False), "server_language": "fr"}


def create_media_from(st, owner, inner):
    """What the media-creation Lambda does: make a media from the S3 temp object or a URL."""
    data, blob, bucket, key = None, None, inner.get("bucket") or "", inner.get("tempKey")
    if key:
        data = st.get_blob("s3/%s/%s" % (bucket, key))
        if data is None:
            raise ApiError(404, "no uploaded object for %s" % key)
    elif inner.get("url"):
        m = re.search(r"/media/(\d+)/", str(inner["url"]))
        src = st.s["medias"].get(m.group(1)) if m else None
        blob = src and src.get("blob")  # outside URLs are never fetched: a placeholder stands in
    else:
        raise ApiError(422, "tempKey or url required")
    md = st.media_create(owner, inner.get("title"), data, inner.get("originalWidth"), inner.get("originalHeight"),
                         inner.get("date"), blob, inner.get("from"))
    return st.media_json(md)


def lambda_invoke(st, body):
    payload = jloads(body.decode("utf-8", "replace"), {}) or {}
    inner = payload.get("body", payload) if isinstance(payload, dict) else {}
    if isinstance(inner, str):
        inner = jloads(inner, {}) or {}
    tok = re.search(r"access_token=([^&]+)", str(inner.get("callbackPath") or ""))
    principal = st.principal(unquote(tok.group(1))) if tok else None
    if principal is None:
        return 401, {"statusCode": 401, "body": json.dumps({"code": 401, "message": "invalid or expired access_token"})}
    try:
        res = {"code": 0, "media": create_media_from(st, principal, inner)}
    except ApiError as e:
        res = {"code": e.code, "message": e.message}
    return 200, {"statusCode": 200, "body": json.dumps(res, ensure_ascii=False)}


def relais_soap(cat, xml):
    def field(name):
        m = re.search(r"<(?:[\w.-]+:)?%s(?:\s[^>]*)?>([^<]*)</" % name, xml)
        return xml_unescape(m.group(1)).strip() if m else ""
    zipc, city, street = field("zipCode"), field("city"), field("address")
    pts = cat.relays
    if not zipc and not city and street:  # a typed address only: look for a postcode or a town in it
        m = re.search(r"\b(\d{5}|\d{4})\b", street)
        zipc = m.group(1) if m else ""
        city = next((p["ville"] for p in pts if norm(p["ville"]) in norm(street).split()), "")
        if not city and "," in street:
            city = re.sub(r"\d+", "", street.rsplit(",", 1)[1]).strip()
    cand = [p for p in pts if zipc and p["cp"] == zipc]
    if sum(p["type"] == "A2P" for p in cand) < 3 and len(zipc) >= 2:
        cand = [p for p in pts if p["cp"][:2] == zipc[:2]]
    if not cand and city:
        cand = [p for p in pts if norm(p["ville"]) == norm(city)]
    if not any(p["type"] == "A2P" for p in cand):
        town = (city or "Ville").upper()
        cand = [{"id": "%s%02d" % (zipc or "00000", i + 1), "type": "A2P", "nom": "Relais %s %d" % (city or "local", i + 1),
                 "adresse1": "%d %s" % (3 + 7 * i, street or "rue principale"), "adresse2": "Commerce de proximité", "cp": zipc or "00000",
                 "ville": town, "lat": 46.60 + 0.004 * i, "lon": 2.35 + 0.005 * i, "h": ("std", "cont", "sat")[i]} for i in range(3)]
    days = ("Lundi", "Mardi", "Mercredi", "Jeudi", "Vendredi", "Samedi", "Dimanche")
    items = []
    for n, p in enumerate(cand):
        hours = cat.misc["relay_hours"][p["h"]]
        kids = [("accesPersonneMobiliteReduite", "true"), ("adresse1", p["adresse1"]), ("adresse2", p["adresse2"]), ("adresse3", "-"),
                ("codePays", "FR"), ("codePostal", p["cp"]), ("coordGeolocalisationLatitude", "%.6f" % p["lat"]),
                ("coordGeolocalisationLongitude", "%.6f" % p["lon"]), ("distanceEnMetre", str(250 + 310 * n))]
        kids += [("horairesOuverture" + d, hours[i]) for i, d in enumerate(days)]
        kids += [("identifiant", p["id"]), ("langue", "FR"), ("localite", p["ville"]), ("nom", p["nom"]),
                 ("poidsMaxi", "20000"), ("typeDePoint", p["type"])]
        items.append("<listePointRetraitAcheminement>" + "".join("<%s>%s</%s>" % (k, xml_escape(v), k) for k, v in kids)
                     + "</listePointRetraitAcheminement>")
    return ('<?xml version="1.0" encoding="UTF-8"?><soap:Envelope xmlns:soap="http://schemas.xmlsoap.org/soap/envelope/"><soap:Body>'
            '<ns2:findRDVPointRetraitAcheminementResponse xmlns:ns2="http://v2.pointretrait.geopost.com/"><return>'
            "<errorCode>0</errorCode><errorMessage>Code retour OK</errorMessage>" + "".join(items)
            + "<qualiteReponse>2</qualiteReponse><wsRequestId>%s</wsRequestId></return>" % secrets.token_hex(8)
            + "</ns2:findRDVPointRetraitAcheminementResponse></soap:Body></soap:Envelope>")


# ----------------------------------------------------------------------------------------------
# Auth

@route("POST", H_APP, r"/oauth/token", token="none")
def oauth_token(c):
    gt = c.get("grant_type", "client_credentials")
    if gt == "client_credentials":
        return c.st.issue("a%d" % c.st.next_id("anon"))
    if gt == "refresh_token":
        r = c.st.s["refresh"].pop(c.get("refresh_token") or "", None)
        if r is None:
            raise ApiError(400, "unknown refresh_token")
        return c.st.issue(r["p"])
    raise ApiError(400, "unsupported grant_type")


def attach_products(c, user):
    owner = "u%d" % user["id"]
    for kind, key in (("albums", "album_ids"), ("cards", "modeluser_ids")):
        for i in int_list(c.get(key)):
            rec = c.st.s[kind].get(str(i))
            if rec and not rec["owner"].startswith("u"):
                rec["owner"] = owner
    if c.p and c.p.startswith("a"):
        for md in c.st.s["medias"].values():
            if md["owner"] == c.p:
                md["owner"] = owner

@route("POST", H_APP, r"/login", token="optional")
def login(c):
    u = c.st.user_by_email(c.get("email") or c.get("username"))
    if not c.st.check_pw(u, c.get("password")):
        raise ApiError(403, "wrong ids")
    attach_products(c, u)
    return c.st.issue("u%d" % u["id"])

@route("POST", H_APP, r"/register", token="optional")
def register(c):
    email, pw = (c.get("email") or "").strip(), c.get("password") or ""
    if not EMAIL_RE.match(email) or not pw:
        raise ApiError(422, "invalid email or password")
    if c.st.user_by_email(email):
        raise ApiError(409, "email already used")
    u = c.st.add_user(c.st.next_id("user"), email, pw, c.get("firstname", ""), c.get("lastname", ""),
                      newsletter=str(c.get("newsletter")).lower() in ("true", "1", "yes"))
    attach_products(c, u)
    return c.st.issue("u%d" % u["id"])

@route("POST", H_APP, r"/forgetPassword", token="optional")
def forget_password(c):
    u = c.st.user_by_email(c.get("email"))
    if u is None:
        raise ApiError(404, "unknown email")
    c.st.s["mails"].append({"type": "password_reset", "email": u["email"], "date": now_iso()})
    return {}

@route("POST DELETE", H_APP, r"/logout")
def logout(c):
    c.st.revoke(c.token)
    return {}


# ----------------------------------------------------------------------------------------------
# Account: addresses, password, e-mail, favourites, push, contact, migration

@route("GET", H_APP, r"/user/deliveries")
def user_deliveries(c):
    if c.user is None:
        return {"addresses": []}
    recs = [r for r in c.st.s["addresses"].values() if r["owner"] == c.p and not r["deleted"] and not r["hidden"]]
    return {"addresses": [r["a"] for r in sorted(recs, key=lambda r: r["a"]["address_id"])]}

@route("POST", H_APP, r"/user/deliveries/save")
def save_delivery(c):
    c.need_user()
    fields = dict(c.params)
    if isinstance(jloads(c.get("address")), dict):
        fields.update(jloads(c.get("address")))
    fields = {k: (v if v != "" or k in ("address2", "address3") else None) for k, v in fields.items()}
    return {"address": c.st.save_address(c.p, fields)}


def mark_deleted(c, kind, field):
    done = []
    for i in int_list(c.get(field)):
        rec = c.st.s[kind].get(str(i))
        if rec and rec["owner"] == c.p and not rec["deleted"]:
            rec["deleted"] = True
            done.append(i)
    return {"deleted": done}

@route("POST DELETE", H_APP, r"/delete/deliveries")
def delete_deliveries(c):
    c.need_user()
    return mark_deleted(c, "addresses", "deliverieIds")

@route("POST", H_APP, r"/user/password")
def change_password(c):
    u = c.need_user()
    if not c.st.check_pw(u, c.get("old_password")):
        raise ApiError(403, "wrong password")
    if not c.get("new_password"):
        raise ApiError(422, "empty password")
    u["salt"] = secrets.token_hex(8)
    u["pw"] = c.st.hash_pw(c.get("new_password"), u["salt"])
    return {}

@route("POST", H_APP, r"/user/email")
def change_email(c):
    u = c.need_user()
    if not c.st.check_pw(u, c.get("password")):
        raise ApiError(403, "wrong password")
    email = (c.get("email") or "").strip()
    if not EMAIL_RE.match(email):
        raise ApiError(422, "invalid email")
    other = c.st.user_by_email(email)
    if other and other["id"] != u["id"]:
        raise ApiError(409, "email already used")
    u["email"] = email
    return {"email": email}

@route("GET", H_COM, r"/cardFavorites")
def card_favorites(c):
    u = c.user
    ids = u["favorites"] if u else []
    return {"favorites": [c.cat.model_summary(c.cat.models[i]) for i in ids if i in c.cat.models]}

@route("POST", H_COM, r"/updateFavorites")
def update_favorites(c):
    u = c.need_user()
    u["favorites"] = list(dict.fromkeys(int_list(c.get("cardIds"))))
    return {"favorites": u["favorites"]}

@route("POST", H_APP, r"/push/subscribe", token="optional")
def push_subscribe(c):
    if not c.get("uuid") or not c.get("token"):
        raise ApiError(422, "uuid and token required")
    c.st.s["push"][c.get("uuid")] = {"token": c.get("token"), "principal": c.p, "date": now_iso()}
    return {}

@route("POST", H_APP, r"/contact")
def contact(c):
    if not (c.get("email") or "").strip() or not (c.get("content") or "").strip():
        raise ApiError(422, "email and content required")
    msg = {"id": c.st.next_id("message"), "date": now_iso(), "email": c.get("email"), "name": c.get("name"), "phone": c.get("phone"),
           "content": c.get("content"), "principal": c.p}
    c.st.s["messages"].append(msg)
    return {"message_id": msg["id"]}

@route("GET", "", r"/__messages", token="none")
def list_messages(c):
    return {"messages": c.st.s["messages"], "mails": c.st.s["mails"], "push": c.st.s["push"]}

@route("GET POST", H_COM, r"/migrateFromFRToBE")
def migrate(c):
    done = {"albums": [], "cards": []}
    for kind, key in (("albums", "albumIds"), ("cards", "cardIds")):
        for i in int_list(c.get(key)):
            rec = c.st.s[kind].get(str(i))
            if rec and rec["owner"] == c.p:
                rec["region"] = "BE"
                done[kind].append(i)
    return done


# ----------------------------------------------------------------------------------------------
# Album catalogue & album products

def design_json(d):
    return {k: d[k] for k in ("name", "designId", "featureAsset", "sort", "hasMultipleDefaultAlbum")}

@route("GET", H_APP, r"/softAlbumDesigns")
def soft_designs(c):
    return {"designs": [design_json(d) for d in c.cat.alb["designs"] if d.get("soft")]}

@route("GET", H_APP, r"/catalogAlbums/(\d+)")
def catalog_albums(c, design_id):
    d = c.cat.designs.get(int(design_id))
    if d is None:
        raise ApiError(404, "unknown design")
    return {"data": {"design": design_json(d),
                     "albums": [c.cat.album_full(a) for a in c.cat.alb["albums"] if a["designId"] == d["designId"]]}}

@route("GET", H_APP, r"/theme/(\d+)")
def album_theme(c, theme_id):
    a = c.cat.albums.get(int(theme_id))
    if a is None:
        raise ApiError(404, "unknown album theme")
    return c.cat.album_full(a)

@route("GET", H_APP, r"/album/(\d+)")
def user_album(c, album_id):
    rec = c.st.s["albums"].get(album_id)
    if rec is None or rec["owner"] != c.p:
        raise ApiError(404, "unknown album")
    full = c.st.album_user_full(rec)
    if full is None:
        raise ApiError(404, "album theme no longer exists")
    return full

@route("GET", H_APP, r"/clientAdvices/(\d+)")
def client_advices(c, n):
    return {"response": c.cat.misc["client_advices"][:int(n)]}

@route("POST", H_APP, r"/save")
def save_album(c):
    cfg = c.json_param("config")
    if not isinstance(cfg, dict) or not isinstance(cfg.get("album", {}).get("data"), dict):
        raise ApiError(422, "config must be an album object")
    if to_int(cfg["album"]["data"].get("albumThemeId")) not in c.cat.albums:
        raise ApiError(422, "unknown albumThemeId")
    aid = to_int(cfg.get("albumuser_id"))
    rec = c.st.s["albums"].get(str(aid)) if aid else None
    if rec is None or rec["owner"] != c.p or rec["deleted"]:
        aid = c.st.next_id("album")
        rec = {"id": aid, "owner": c.p, "draft": True, "deleted": False, "reorder": False}
        c.st.s["albums"][str(aid)] = rec
    cfg["albumuser_id"] = aid
    rec.update({"config": cfg, "updated": now_iso(), "instance_timestamp": c.get("instance_timestamp")})
    return {"albumuser_id": aid, "last_modification": rec["updated"]}

@route("POST DELETE", H_APP, r"/delete/albums")
def delete_albums(c):
    return mark_deleted(c, "albums", "albumuserIds")

@route("POST", H_APP, r"/medias/checkexist")
def medias_checkexist(c):
    return {"medias": [i for i in int_list(c.get("medias")) if str(i) not in c.st.s["medias"]]}

@route("GET", H_COM, r"/userProducts")
def user_products(c):
    albums = [c.st.album_user_full(r) for r in c.st.s["albums"].values() if r["owner"] == c.p and r["draft"] and not r["deleted"]]
    cards = [c.st.card_user_full(r) for r in c.st.s["cards"].values() if r["owner"] == c.p and r["draft"] and not r["deleted"]]
    return {"albums": [a for a in albums if a], "cards": [k for k in cards if k]}


# ----------------------------------------------------------------------------------------------
# Card catalogue & card products

@route("GET", H_ED, r"/cardModels", token="optional")
def card_models(c):
    filters = c.json_param("search_filters", {})
    result, facets = c.cat.search_cards(c.get("search_string"), filters if isinstance(filters, dict) else {})
    size, offset = 6, max(0, to_int(c.get("pagination_id"), 0) or 0)
    page = result[offset:offset + size]
    nxt = offset + size if offset + size < len(result) else 0
    return {"results": [c.cat.model_summary(m) for m in page], "filters": facets, "next_pagination_id": nxt, "total": len(result)}

@route("GET", H_ED, r"/cardModelDetailed/(\d+)", token="optional")
def card_model_detailed(c, model_id):
    m = c.cat.models.get(int(model_id))
    if m is None:
        raise ApiError(404, "unknown card model")
    return c.cat.model_summary(m, detailed=True)

@route("GET", H_ED, r"/theme/(\d+)", token="optional")
def card_theme(c, theme_id):
    if int(theme_id) == 0 or c.get("modeluser_id"):
        if c.p is None:
            raise Unauthorized()
        rec = c.st.s["cards"].get(str(to_int(c.get("modeluser_id"))))
        if rec is None or rec["owner"] != c.p:
            raise ApiError(404, "unknown card")
        full = c.st.card_user_full(rec)
        if full is None:
            raise ApiError(404, "card theme no longer exists")
        return full
    if int(theme_id) not in c.cat.themes:
        raise ApiError(404, "unknown card theme")
    return c.cat.card_for_theme(int(theme_id))

@route("POST", H_ED, r"/theme")
def save_card(c):
    params, pages = c.json_param("params"), c.json_param("pages")
    if not isinstance(params, dict) or not isinstance(pages, list):
        raise ApiError(422, "params (object) and pages (array) required")
    mt = c.cat.themes.get(to_int(params.get("modeltheme_id")))
    if mt is None or to_int(params.get("model_id")) not in (None, mt[0]["id"]):
        raise ApiError(422, "unknown model or theme")
    mid = to_int(params.get("modeluser_id"))
    rec = c.st.s["cards"].get(str(mid)) if mid else None
    if rec is None or rec["owner"] != c.p or rec["deleted"]:
        mid = c.st.next_id("card")
        rec = {"id": mid, "owner": c.p, "draft": True, "deleted": False, "reorder": False}
        c.st.s["cards"][str(mid)] = rec
    params["modeluser_id"] = mid
    rec.update({"params": params, "pages": [p for p in pages if isinstance(p, dict)], "updated": now_iso()})
    return {"config": c.st.card_user_full(rec)}

@route("POST DELETE", H_ED, r"/delete/cards")
def delete_cards(c):
    return mark_deleted(c, "cards", "modeluserIds")

@route("GET", H_ED, r"/envelops")
def envelops(c):
    if c.get("support_id") and c.get("support_id") not in c.cat.crd["supports"]:
        raise ApiError(404, "unknown paper")
    return {"envelops": c.cat.crd["envelopes"]}

@route("GET", H_ED, r"/pricies/(\d+)")
def pricies(c, model_id):
    m = c.cat.models.get(int(model_id))
    if m is None:
        raise ApiError(404, "unknown card model")
    return c.cat.pricies(m)

@route("POST", H_ED, r"/medias/add")
def medias_add(c):
    files = c.params.get("__files") or {}
    fname, data = files.get("media") or (next(iter(files.values())) if files else (None, None))
    if not data:
        raise ApiError(422, "media file required")
    md = c.st.media_create(c.p, c.get("title") or fname, data)
    j = c.st.media_json(md)
    return {"media": [{k: j[k] for k in ("id", "thumbpath", "webpath", "fullpath", "pagepath", "title", "width", "height")}]}


# ----------------------------------------------------------------------------------------------
# Discounts, cart, orders, delivery, payment

@route("GET", H_APP, r"/automaticDiscounts")
def automatic_discounts(c):
    return {"discount": c.cat.misc["automatic_discounts"]}


def code_discount(cat, code=None, did=None):
    for d in cat.misc["discounts"]:
        if (code and d["codeName"].lower() == code.strip().lower()) or (did and d["discount_id"] == did):
            today = time.strftime("%Y-%m-%d %H:%M:%S")
            if d.get("date_end") and d["date_end"] < today or d.get("date_begin") and d["date_begin"] > today:
                raise ApiError(410, "discount expired")
            return d
    raise ApiError(404, "unknown discount code")

@route("GET", H_APP, r"/discount/(.+)")
def discount_check(c, code):
    return {"discount": code_discount(c.cat, code=unquote(code))}


def apply_discount(d, lines):
    subtotal = sum(ln["total"] for ln in lines)
    if d is None or subtotal < (d.get("min_price") or 0):
        return 0.0
    types = d.get("cover_types")
    base = sum(ln["total"] for ln in lines if not types or ln["type"] in types)
    off = base * d["value"] / 100.0 if d["type"] == "percentage" else min(d["value"], base if types else subtotal)
    return money(off)


def user_order(c, oid, pending=True):
    o = c.st.s["orders"].get(str(to_int(oid)))
    if o is None or o["owner"] != c.p:
        raise ApiError(404, "unknown order")
    if pending and o["status"] != "pending":
        raise ApiError(409, "order already placed")
    return o

@route("POST", H_APP, r"/cart")
def cart(c):
    c.need_user()
    cart_obj = c.json_param("cart")
    if not isinstance(cart_obj, dict) or not isinstance(cart_obj.get("products"), list) or not cart_obj["products"]:
        raise ApiError(422, "cart must have products")
    lines = c.st.price_lines(cart_obj["products"], c.p)
    d = code_discount(c.cat, did=to_int(cart_obj["discount_id"])) if cart_obj.get("discount_id") else None
    subtotal = money(sum(ln["total"] for ln in lines))
    off = apply_discount(d, lines)
    o = None
    if cart_obj.get("order_id"):
        o = c.st.s["orders"].get(str(to_int(cart_obj["order_id"])))
        if o is None or o["owner"] != c.p or o["status"] != "pending":
            o = None
    if o is None:
        oid = c.st.next_id("order")
        o = {"id": oid, "owner": c.p, "status": "pending", "date": fr_date(), "delivery": None, "shipping": 0.0, "parcels": []}
        c.st.s["orders"][str(oid)] = o
    o.update({"products": cart_obj["products"], "lines": lines, "subtotal": subtotal, "discount": off,
              "discount_id": d and d["discount_id"], "amount": money(max(0.0, subtotal - off))})
    return {"order_id": o["id"], "amount": o["amount"], "subtotal": subtotal, "discount": off}


def country_modes(c, o, country):
    cards_only = all(ln["type"] == "fp" for ln in o["lines"])
    modes = []
    for md in country["modes"]:
        if md.get("cards_only") and not cards_only:
            continue
        price = 0.0 if md.get("free_from") is not None and o["amount"] >= md["free_from"] else md["price"]
        modes.append({"id": md["id"], "name": md["name"], "description": md["description"], "price": price,
                      "country_id": country["country_id"], "days": md["days"]})
    return modes

@route("GET", H_APP, r"/deliveries")
def deliveries(c):
    c.need_user()
    o = user_order(c, c.get("order_id"))
    days = c.cat.misc["order_processing_time"]
    return {"deliveries": [{"name": ct["name"], "deliveries": country_modes(c, o, ct)} for ct in c.cat.misc["deliveries"]],
            "delivery_date": fr_date(days), "order_processing_time": days}

@route("POST", H_APP, r"/orderDelivery")
def order_delivery(c):
    c.need_user()
    cfg = c.json_param("config")
    if not isinstance(cfg, dict) or not isinstance(cfg.get("delivery"), dict):
        raise ApiError(422, "config.delivery required")
    o = user_order(c, cfg.get("order_id"))
    dl = cfg["delivery"]
    mode_in = dl.get("delivery_mode") or {}
    country = next((ct for ct in c.cat.misc["deliveries"] if ct["name"] == dl.get("countryName")), None)
    countries = [country] if country else c.cat.misc["deliveries"]
    found = [(ct, md) for ct in countries for md in country_modes(c, o, ct) if md["id"] == to_int(mode_in.get("id"))]
    if not found:
        raise ApiError(422, "unknown delivery mode for this country")
    country, mode = found[0]
    if not isinstance(dl.get("address"), dict):
        raise ApiError(422, "delivery address required")
    addr = c.st.save_address(c.p, dl["address"])
    bill_in = dl.get("billing_address")
    if isinstance(bill_in, dict) and not dl.get("isBillingAddressSame", False):
        bill = c.st.save_address(c.p, bill_in)
    else:
        bill = addr
    o["delivery"] = {"mode": mode, "country": country["name"], "iso": country["iso"], "address": addr, "billing": bill}
    o["shipping"] = mode["price"]
    return {"data": {"order_id": o["id"], "address_delivery_id": addr["address_id"], "address_billing_id": bill["address_id"],
                     "amount": money(o["amount"] + o["shipping"])}}

@route("POST", H_APP, r"/hipay")
def hipay(c):
    u = c.need_user()
    cfg = c.json_param("config", {}) or {}
    o = user_order(c, cfg.get("order_id") if isinstance(cfg, dict) else None)
    if not o.get("delivery"):
        raise ApiError(422, "delivery not chosen yet")
    total = money(o["amount"] + o["shipping"])
    bill = o["delivery"]["billing"]
    sig = hashlib.sha256(("%s|%.2f|EUR|local-hipay-secret" % (o["id"], total)).encode()).hexdigest()
    return {"data": {"orderid": str(o["id"]), "description": o["id"], "currency": "EUR", "amount": total, "shipping": o["shipping"],
                     "tax": money(total - total / 1.2), "cid": u["id"], "language": "fr_FR", "cdata1": o["id"], "cdata2": u["id"],
                     "email": u["email"], "phone": bill.get("phone") or u.get("phone"), "firstname": bill["firstname"] or u["firstname"],
                     "lastname": bill["lastname"] or u["lastname"], "country": o["delivery"]["iso"], "signature": sig,
                     "authentication_indicator": 1}}


def parcel_json(order, pc):
    prods = []
    for p in pc["products"]:
        q = dict(p)
        q.setdefault("reorder_available", True)
        q.setdefault("modify_available", True)
        prods.append(q)
    return {"deliveryType": pc["deliveryType"], "id": pc["id"], "status": pc["status"], "trackNumber": pc.get("trackNumber"),
            "estimatedDeliveryDate": pc.get("estimatedDeliveryDate"), "shippingDate": pc.get("shippingDate"),
            "printingDate": pc.get("printingDate"), "photoEditDate": pc.get("photoEditDate"), "deliveryAddress": pc.get("address"),
            "products": prods, "invoicePDF": "/assets/invoices/%d.pdf" % order["id"], "deliveryPostponed": pc.get("deliveryPostponed", False)}

@route("GET", H_COM, r"/infos/orders")
def infos_orders(c):
    orders = [o for o in c.st.s["orders"].values() if o["owner"] == c.p and o["status"] != "pending"] if c.user else []
    return {"config": [{"id": o["id"], "date": o["date"], "price": money(o["amount"] + o["shipping"]),
                        "parcels": [parcel_json(o, pc) for pc in o["parcels"]]} for o in orders]}

@route("GET", H_COM, r"/shippingInformations")
def shipping_informations(c):
    return {"html": c.cat.misc["shipping_html"]}

@route("POST", H_APP, r"/reorder")
def reorder(c):
    c.need_user()
    ref, aid, mid = str(c.get("order_id") or ""), to_int(c.get("albumuser_id")), to_int(c.get("modeluser_id"))
    order = next((o for o in c.st.s["orders"].values() if o["owner"] == c.p and o["status"] != "pending"
                  and (str(o["id"]) == ref or any(pc["id"] == ref for pc in o["parcels"]))), None)
    if order is None:
        raise ApiError(404, "unknown order")
    key, kind, pid = ("albumuser_id", "albums", aid) if aid else ("modeluser_id", "cards", mid)
    if not pid or not any(to_int(p.get(key)) == pid for pc in order["parcels"] for p in pc["products"]):
        raise ApiError(404, "product not in this order")
    src = c.st.s[kind].get(str(pid))
    if src is None:
        raise ApiError(404, "product no longer exists")
    new_id = c.st.next_id("album" if aid else "card")
    rec = copy.deepcopy(src)
    rec.update({"id": new_id, "owner": c.p, "draft": False, "deleted": False, "reorder": True, "updated": now_iso(), "source": pid})
    if aid:
        rec["config"]["albumuser_id"] = new_id
    else:
        rec["params"]["modeluser_id"] = new_id
        for p in rec["pages"]:
            p["modeluser_id"] = new_id
    c.st.s[kind][str(new_id)] = rec
    return {key: new_id}


# ----------------------------------------------------------------------------------------------

def main():
    ap = argparse.ArgumentParser(description="Stand-in backend for the app (127.0.0.1 only).")
    ap.add_argument("--port", type=int, default=8080, help="port to listen on; 0 picks a free one")
    ap.add_argument("--data-dir", help="writable folder for state.json and uploads (default: in memory)")
    ap.add_argument("--token-ttl", type=int, default=3600, help="access-token lifetime in seconds")
    ap.add_argument("--verbose", action="store_true", help="log each request to stderr")
    args = ap.parse_args()
    Handler.store = Store(Catalogue(), args.data_dir, args.token_ttl)
    Handler.verbose = args.verbose
    httpd = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    httpd.daemon_threads = True
    sys.stdout.write("LISTENING %d\n" % httpd.server_address[1])
    sys.stdout.flush()
    try:
        httpd.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        httpd.server_close()


if __name__ == "__main__":
    main()
