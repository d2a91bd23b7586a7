#!/usr/bin/env python3
"""Stand-in for the home music box that the jackd'in TV app talks to: the box itself cannot be had.

Python 3 standard library only. It serves, from the data in stubs/library.json and stubs/art.png,
what the app calls: the library (lib/Items, lib/Artists/AlbumArtists, lib/Playlists/<id>/Items),
art (img/<id>), streams (stream/<id>), charts (discover), the Get flow (search, torrent, soulseek,
downloads), the profile (me), favourites (favorite) and TV pairing (/auth/tv/start, poll, approve).

Streams: stream/<id>?mode=direct serves a 3 s PCM WAV tone (8 kHz, mono, 16-bit) made here.
mode=mp3 cannot be done with the standard library (it has no MP3 encoder), so it serves the same
WAV. A track marked "Fail": "direct" in the data fails in direct mode (415) and plays as mp3; one
marked "Fail": "both" fails in both modes (415, then 500).

Start: python3 stubs/box.py --port 0   (port 0 picks a free port). The first line printed is
http://127.0.0.1:<port>; it then serves on 127.0.0.1 until killed.
"""
import argparse
import json
import math
import os
import random
import re
import secrets
import struct
import sys
import threading
import time
from array import array
from datetime import datetime, timezone
from http.cookies import SimpleCookie
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, quote, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
TICKS = 10_000_000  # RunTimeTicks per second
WAV_RATE, WAV_SECONDS = 8000, 3
CODE_LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"
DEFAULT_TORRENT_SIZE = 200_000_000


class Fail(Exception):
    """An error reply: {"error": text} with the given HTTP status."""

    def __init__(self, status, text):
        super().__init__(text)
        self.status = status


def sort_name(name):
    name = (name or "").lower()
    return name[4:] if name.startswith("the ") else name


SORTS = {
    "SortName": lambda i: sort_name(i["Name"]),
    "DateCreated": lambda i: i.get("DateCreated", ""),
    "DatePlayed": lambda i: i["UserData"].get("LastPlayedDate", ""),
    "PlayCount": lambda i: i["UserData"]["PlayCount"],
    "ProductionYear": lambda i: i.get("ProductionYear", 0),
    "AlbumArtist": lambda i: sort_name(i.get("AlbumArtist")),
    "Album": lambda i: sort_name(i.get("Album")),
    "ParentIndexNumber": lambda i: i.get("ParentIndexNumber", 0),
    "IndexNumber": lambda i: i.get("IndexNumber", 0),
    "Random": lambda i: random.random(),
}
FILTERS = {"IsFavorite": "IsFavorite", "IsPlayed": "Played"}


def now_iso():
    return datetime.now(timezone.utc).strftime("%Y-%m-%dT%H:%M:%SZ")


def make_wav(freq):
    """A short sine tone as a PCM WAV file."""
    n = WAV_RATE * WAV_SECONDS
    pcm = array("h", (int(6000 * math.sin(2 * math.pi * freq * k / WAV_RATE)) for k in range(n)))
    if sys.byteorder == "big":
        pcm.byteswap()
    data = pcm.tobytes()
    fmt = struct.pack("<IHHIIHH", 16, 1, 1, WAV_RATE, WAV_RATE * 2, 2, 16)
    return b"RIFF" + struct.pack("<I", 36 + len(data)) + b"WAVEfmt " + fmt + b"data" + struct.pack("<I", len(data)) + data


class Box:
    def __init__(self, data, pair_expires):
        self.data = data
        self.art = open(os.path.join(HERE, "art.png"), "rb").read()
        self.users = {t: {"name": u["name"], "owner": u["owner"]} for u in data["users"] for t in u["tokens"]}
        pairing = data["pairing"]
        self.pair_user = next({"name": u["name"], "owner": u["owner"]} for u in data["users"] if u["name"] == pairing["user"])
        self.pair_expires = pair_expires or pairing["expires"]
        self.pair_every = pairing["every"]
        self.pairs = {}  # device -> {"code", "until", "token"}
        self.artists = {a["Id"]: a for a in data["artists"]}
        self.albums = {a["Id"]: a for a in data["albums"]}
        self.playlists = {p["Id"]: p for p in data["playlists"]}
        self.tracks, self.favourites, self.plays, self.wavs = {}, set(), {}, {}
        for album in data["albums"]:
            if album.get("Fav"):
                self.favourites.add(album["Id"])
            numbers = {}
            for track in album["Tracks"]:
                disc = track.get("Disc", 1)
                numbers[disc] = numbers.get(disc, 0) + 1
                self.tracks[track["Id"]] = dict(track, Album=album["Id"], Disc=disc, Index=numbers[disc])
                if track.get("Fav"):
                    self.favourites.add(track["Id"])
                if track.get("Plays"):
                    self.plays[track["Id"]] = [track["Plays"], track["Last"]]
        start = time.time()
        self.downloads = []
        for d in data["downloads"]:
            self.downloads.append({"id": d["id"], "name": d["name"], "size": d["size"], "rate": d["rate"],
                                   "done0": d["size"] * d["pct"] / 100, "t0": start, "paused": d.get("paused", False),
                                   "error": d.get("error", ""), "user": d.get("user"), "hash": d.get("hash")})
        self.kept = 0.0  # bytes of removed downloads whose files were kept

    # ---- library items, in the keys MItem, NameId and UserInfo read ----
    def name_id(self, artist_id):
        return {"Id": artist_id, "Name": self.artists[artist_id]["Name"]}

    def user_data(self, track_ids, own_id):
        count = sum(self.plays.get(t, [0])[0] for t in track_ids)
        data = {"IsFavorite": own_id in self.favourites, "PlayCount": count, "Played": count > 0}
        last = max((self.plays[t][1] for t in track_ids if t in self.plays), default=None)
        if last:
            data["LastPlayedDate"] = last
        return data

    def track_item(self, track_id):
        t = self.tracks[track_id]
        album = self.albums[t["Album"]]
        artist_ids = t.get("Artists", [album["Artist"]])
        return {"Id": track_id, "Name": t["Name"], "Type": "Audio", "Album": album["Name"], "AlbumId": album["Id"],
                "AlbumArtist": self.artists[album["Artist"]]["Name"],
                "Artists": [self.artists[a]["Name"] for a in artist_ids],
                "ArtistItems": [self.name_id(a) for a in artist_ids], "AlbumArtists": [self.name_id(album["Artist"])],
                "IndexNumber": t["Index"], "ParentIndexNumber": t["Disc"], "RunTimeTicks": t["Secs"] * TICKS,
                "ProductionYear": album["Year"], "ImageTags": {}, "AlbumPrimaryImageTag": "art-" + album["Id"],
                "Container": t.get("Container", "flac"), "UserData": self.user_data([track_id], track_id),
                "DateCreated": album["Added"]}

    def album_item(self, album_id):
        album = self.albums[album_id]
        ids = [t["Id"] for t in album["Tracks"]]
        artist = self.artists[album["Artist"]]
        return {"Id": album_id, "Name": album["Name"], "Type": "MusicAlbum", "AlbumArtist": artist["Name"],
                "Artists": [artist["Name"]], "AlbumArtists": [self.name_id(artist["Id"])],
                "RunTimeTicks": sum(self.tracks[t]["Secs"] for t in ids) * TICKS, "ProductionYear": album["Year"],
                "ImageTags": {"Primary": "art-" + album_id}, "ChildCount": len(ids),
                "UserData": self.user_data(ids, album_id), "DateCreated": album["Added"]}

    def playlist_item(self, playlist_id):
        p = self.playlists[playlist_id]
        return {"Id": playlist_id, "Name": p["Name"], "Type": "Playlist", "ChildCount": len(p["Tracks"]),
                "RunTimeTicks": sum(self.tracks[t]["Secs"] for t in p["Tracks"]) * TICKS,
                "ImageTags": {"Primary": "art-" + playlist_id}, "UserData": self.user_data(p["Tracks"], playlist_id),
                "DateCreated": p["Added"]}

    def artist_item(self, artist_id):
        albums = [a for a in self.albums.values() if a["Artist"] == artist_id]
        ids = [t["Id"] for a in albums for t in a["Tracks"]]
        return {"Id": artist_id, "Name": self.artists[artist_id]["Name"], "Type": "MusicArtist",
                "ChildCount": len(albums), "ImageTags": {"Primary": "art-" + artist_id},
                "UserData": self.user_data(ids, artist_id)}

    def playlist_tracks(self, playlist_id):
        return [dict(self.track_item(t), PlaylistItemId="%s-%d" % (playlist_id, n))
                for n, t in enumerate(self.playlists[playlist_id]["Tracks"], 1)]

    def children(self, parent_id, recursive):
        if parent_id in self.albums:
            return [self.track_item(t["Id"]) for t in self.albums[parent_id]["Tracks"]]
        if parent_id in self.playlists:
            return self.playlist_tracks(parent_id)
        if parent_id in self.artists:
            items = []
            for album_id, album in self.albums.items():
                if album["Artist"] == parent_id:
                    items.append(self.album_item(album_id))
                    items += self.children(album_id, False) if recursive else []
            return items
        raise Fail(404, "No such item.")

    def everything(self):
        return ([self.album_item(a) for a in self.albums] + [self.track_item(t) for t in self.tracks]
                + [self.playlist_item(p) for p in self.playlists])

    def page(self, items, q):
        """Filters, sorts and limits items by the query, as a Page."""
        def listed(key):
            return [v.strip() for v in q.get(key, "").split(",") if v.strip()]
        types = listed("IncludeItemTypes")
        if types:
            items = [i for i in items if i["Type"] in types]
        for key, field in (("ArtistIds", "ArtistItems"), ("AlbumArtistIds", "AlbumArtists")):
            ids = listed(key)
            if ids:
                items = [i for i in items if any(a["Id"] in ids for a in i.get(field, []))]
        term = q.get("SearchTerm", "").strip().lower()
        if term:
            items = [i for i in items if term in i["Name"].lower()]
        for name in listed("Filters"):
            items = [i for i in items if i["UserData"][FILTERS[name]]]
        keys, orders = listed("SortBy"), listed("SortOrder")
        for n in reversed(range(len(keys))):  # stable sorts, last key first
            order = orders[min(n, len(orders) - 1)] if orders else "Ascending"
            items.sort(key=SORTS[keys[n]], reverse=order == "Descending")
        limit = q.get("Limit")
        return {"Items": items[:int(limit)] if limit else items, "TotalRecordCount": len(items)}

    def library(self, kind, q):
        if kind == "Items":
            parent = q.get("ParentId")
            recursive = q.get("Recursive") == "true"
            # The library's top level holds the albums and playlists; their tracks lie inside them
            pool = self.children(parent, recursive) if parent else [
                i for i in self.everything() if recursive or i["Type"] != "Audio"]
            return self.page(pool, q)
        if kind == "Artists/AlbumArtists":
            with_albums = {a["Artist"] for a in self.albums.values()}
            return self.page([self.artist_item(a) for a in self.artists if a in with_albums], q)
        m = re.fullmatch(r"Playlists/([^/]+)/Items", kind)
        if m:
            if m.group(1) not in self.playlists:
                raise Fail(404, "No such playlist.")
            return self.page(self.playlist_tracks(m.group(1)), q)
        raise Fail(404, "Not found.")

    # ---- art and streams ----
    def image(self, item_id):
        if not any(item_id in d for d in (self.albums, self.playlists, self.artists, self.tracks)):
            raise Fail(404, "No image for %s." % item_id)
        return 200, self.art, "image/png", {}

    def stream(self, track_id, mode, range_header):
        if track_id not in self.tracks:
            raise Fail(404, "No such track.")
        if mode not in ("direct", "mp3"):
            raise Fail(400, "Unknown stream mode %s." % mode)
        fail = self.tracks[track_id].get("Fail")
        if mode == "direct" and fail in ("direct", "both"):
            raise Fail(415, "The box can't stream this file as it is.")
        if mode == "mp3" and fail == "both":
            raise Fail(500, "Couldn't convert this track to MP3.")
        if track_id not in self.wavs:
            self.wavs[track_id] = make_wav(220 * 2 ** (list(self.tracks).index(track_id) % 24 / 12))
        body = self.wavs[track_id]
        m = re.fullmatch(r"bytes=(\d+)-(\d*)", range_header or "")
        first = int(m.group(1)) if m else 0
        if first == 0:  # a play starts: count it
            count = self.plays.get(track_id, [0])[0]
            self.plays[track_id] = [count + 1, now_iso()]
        if not m:
            return 200, body, "audio/wav", {"Accept-Ranges": "bytes"}
        last = min(int(m.group(2) or len(body) - 1), len(body) - 1)
        if first > last:
            raise Fail(416, "Range not satisfiable.")
        return 206, body[first:last + 1], "audio/wav", {"Content-Range": "bytes %d-%d/%d" % (first, last, len(body))}

    # ---- discover charts, in the keys JList, JItem and JHave read ----
    def owned(self, kind, entry):
        title, artist = entry["title"].lower(), entry["artist"].lower()
        if kind == "album":
            for album_id, album in self.albums.items():
                if album["Name"].lower() == title and self.artists[album["Artist"]]["Name"].lower() == artist:
                    return {"album": album_id}
            return None
        for track_id in self.tracks:
            item = self.track_item(track_id)
            if item["Name"].lower() == title and artist in [a.lower() for a in item["Artists"]]:
                return {"album": item["AlbumId"], "track": track_id}
        return None

    def discover(self, q, host):
        kind, by, genre = q.get("kind") or "album", q.get("by") or "billboard", q.get("genre", "")
        if kind not in ("album", "song"):
            raise Fail(400, "No chart of kind %s." % kind)
        entries = self.data["charts"].get(by, {}).get(kind, [])
        genres = sorted({g for e in entries for g in e.get("genres", [])})
        items = []
        for rank, e in enumerate(entries, 1):
            if genre and genre not in e.get("genres", []):
                continue
            item_id = "%s-%s-%d" % (by, kind, rank)
            item = {"id": item_id, "title": e["title"], "artist": e["artist"], "year": e["year"], "date": e["date"],
                    "cover": "http://%s/cover/%s.png" % (host, item_id), "genres": e.get("genres", []), "rank": rank}
            if e.get("album"):
                item["album"] = e["album"]
            have = self.owned(kind, e)
            if have:
                item["have"] = have
            items.append(item)
        return {"kind": kind, "by": by, "genre": genre, "genres": genres, "items": items}

    # ---- Get: search (MSearch / MResult keys), downloads (MDownloads / MDownload / MDisk keys) ----
    def search(self, q):
        text = q.get("q", "").strip()
        words = text.lower().split()

        def hit(*fields):
            joined = " ".join(fields).lower()
            return all(w in joined for w in words)
        data = self.data["search"]
        torrents = [{"name": t["name"], "hash": t["hash"], "magnet": "magnet:?xt=urn:btih:%s&dn=%s" % (t["hash"], quote(t["name"])),
                     "size": t["size"], "seeds": t["seeds"], "peers": t["peers"], "kind": t["site"],
                     "detail": t["quality"], "sources": t["tags"], "soulseek": False}
                    for t in data["torrents"] if hit(t["name"])]
        torrents.sort(key=lambda r: -r["seeds"])
        folders = [{"name": s["name"], "ref": s["dir"], "size": s["size"], "kind": "Soulseek", "detail": s["quality"],
                    "soulseek": True, "user": s["user"], "files": s["files"], "free": s["free"], "speed": s["speed"],
                    "queue": s["queue"]}
                   for s in data["soulseek"] if hit(s["name"], s["user"], s["dir"])]
        folders.sort(key=lambda r: (not r["free"], r["queue"], -r["speed"]))
        return {"q": text, "results": torrents + folders, "errors": dict(data["down"]), "soulseek": len(folders)}

    def find_download(self, download_id):
        for d in self.downloads:
            if d["id"] == download_id or str(d["id"]) == str(download_id):
                return d
        raise Fail(404, "No such download.")

    def add_download(self, download_id, name, size, rate, start, user=None, hash_=None):
        if any(str(d["id"]) == str(download_id) or (hash_ and d.get("hash") == hash_) for d in self.downloads):
            raise Fail(409, "Already downloading that.")
        self.downloads.append({"id": download_id, "name": name, "size": size, "rate": rate, "done0": 0.0, "t0": start,
                               "paused": False, "error": "", "user": user, "hash": hash_})
        return {"ok": True}

    def start_torrent(self, url):
        if not url.startswith("magnet:?"):
            raise Fail(400, "That isn't a magnet link.")
        fields = parse_qs(url[len("magnet:?"):])
        xt = fields.get("xt", [""])[0]
        if not xt.startswith("urn:btih:"):
            raise Fail(400, "The magnet link has no torrent hash.")
        hash_ = xt[len("urn:btih:"):].lower()
        known = next((t for t in self.data["search"]["torrents"] if t["hash"] == hash_), None)
        name = known["name"] if known else fields.get("dn", [hash_])[0]
        size = known["size"] if known else DEFAULT_TORRENT_SIZE
        rate = min(4_000_000, 40_000 * known["seeds"]) if known else 500_000
        next_id = max([d["id"] for d in self.downloads if isinstance(d["id"], int)], default=0) + 1
        return self.add_download(next_id, name, size, rate, time.time(), hash_=hash_)

    def start_soulseek(self, q):
        user, folder = q.get("user", ""), q.get("dir", "")
        if q.get("action") != "download":
            raise Fail(400, "Unknown Soulseek action.")
        if not user or not folder:
            raise Fail(400, "Missing user or folder.")
        known = next((s for s in self.data["search"]["soulseek"] if s["user"] == user and s["dir"] == folder), None)
        name = known["name"] if known else folder.replace("/", "\\").split("\\")[-1]
        size = int(q.get("size") or 0) or (known["size"] if known else 0)
        rate = known["speed"] if known else 500_000
        wait = 2 * known["queue"] if known else 0  # queued for a while behind others
        return self.add_download("slsk:%s:%s" % (user, folder), name, size, rate, time.time() + wait, user=user)

    def done_bytes(self, d, now):
        if d["paused"] or d["error"]:
            return d["done0"]
        return min(d["size"], d["done0"] + d["rate"] * max(0.0, now - d["t0"]))

    def download_view(self, d, now):
        done = self.done_bytes(d, now)
        soulseek = isinstance(d["id"], str)
        if d["error"]:
            state = "failed"
        elif d["paused"]:
            state = "paused"
        elif d["size"] and done >= d["size"]:
            state = "done" if soulseek else "seeding"
        elif now < d["t0"]:
            state = "queued"
        else:
            state = "downloading"
        down = float(d["rate"]) if state == "downloading" else 0.0
        view = {"id": d["id"], "name": d["name"], "state": state, "pct": round(100.0 * done / d["size"], 1) if d["size"] else 0.0,
                "size": float(d["size"]), "done": float(int(done)), "down": down,
                "up": d["rate"] / 10.0 if state == "seeding" else 0.0, "source": "soulseek" if soulseek else "torrent"}
        if down:
            view["eta"] = round((d["size"] - done) / d["rate"], 1)
        if d["user"]:
            view["user"] = d["user"]
        if d["error"]:
            view["error"] = d["error"]
        return view

    def download_list(self):
        now = time.time()
        views = [self.download_view(d, now) for d in self.downloads]
        disk = self.data["disk"]
        used = disk["used"] + self.kept + sum(v["done"] for v in views)
        return {"torrents": views, "down": sum(v["down"] for v in views),
                "active": sum(v["state"] in ("downloading", "queued") for v in views),
                "disk": {"free": float(disk["total"] - used), "used": float(used), "total": float(disk["total"])}}

    def control_download(self, body):
        if "id" not in body:
            raise Fail(400, "Which download?")
        d, action, now = self.find_download(body["id"]), body.get("action"), time.time()
        if action == "pause":
            if isinstance(d["id"], str):
                raise Fail(400, "Soulseek downloads can't be paused.")
            d["done0"], d["t0"], d["paused"] = self.done_bytes(d, now), now, True
        elif action == "resume":
            d["done0"], d["paused"], d["error"] = self.done_bytes(d, now), False, ""
            d["t0"] = max(d["t0"], now)
        elif action == "remove":
            if not isinstance(body.get("files", False), bool):
                raise Fail(400, "files must be true or false.")
            if not body.get("files"):
                self.kept += int(self.done_bytes(d, now))
            self.downloads.remove(d)
        else:
            raise Fail(400, "Unknown action %s." % action)
        return {"ok": True}

    # ---- pairing, profile, favourites ----
    def pair_start(self, host):
        code = "".join(secrets.choice(CODE_LETTERS) for _ in range(6))
        device = secrets.token_hex(16)
        self.pairs[device] = {"code": code, "until": time.time() + self.pair_expires, "token": None}
        return {"code": code, "device": device, "url": "http://%s/auth/tv/approve?code=%s" % (host, code),
                "expires": self.pair_expires, "every": self.pair_every}

    def pair_poll(self, body):
        device = body.get("device")
        if not isinstance(device, str) or not device:
            raise Fail(400, "No device.")
        pair = self.pairs.get(device)
        if pair and pair["token"]:
            return {"state": "approved", "token": pair["token"], "name": self.users[pair["token"]]["name"]}
        if not pair or time.time() > pair["until"]:
            return {"state": "expired"}
        return {"state": "pending"}

    def pair_approve(self, code):
        pair = next((p for p in self.pairs.values() if p["code"] == code.upper()), None)
        if not pair or (not pair["token"] and time.time() > pair["until"]):
            return 404, b"<html><body><p>That code is unknown or has expired.</p></body></html>", "text/html", {}
        if not pair["token"]:
            pair["token"] = secrets.token_hex(16)
            self.users[pair["token"]] = dict(self.pair_user)
        page = "<html><body><p>The TV is signed in as %s. You can close this page.</p></body></html>" % self.pair_user["name"]
        return 200, page.encode(), "text/html", {}

    def favourite(self, body):
        item_id, on = body.get("id"), body.get("on")
        if not any(item_id in d for d in (self.tracks, self.albums, self.playlists, self.artists)):
            raise Fail(404, "No such item.")
        if not isinstance(on, bool):
            raise Fail(400, "on must be true or false.")
        (self.favourites.add if on else self.favourites.discard)(item_id)
        return {"ok": True}

    # ---- routing ----
    def dispatch(self, method, path, q, body, headers, host):
        if path == "/music/manifest.webmanifest":
            return 200, json.dumps({"name": "Music", "start_url": "/music/"}).encode(), "application/manifest+json", {}
        if path.startswith("/cover/"):
            return 200, self.art, "image/png", {}
        if path == "/auth/tv/start":
            return 200, self.pair_start(host)
        if path == "/auth/tv/poll":
            return 200, self.pair_poll(body())
        if path == "/auth/tv/approve":
            return self.pair_approve(q.get("code", ""))
        if not path.startswith("/music/api/"):
            raise Fail(404, "Not found.")
        cookie = SimpleCookie()
        cookie.load(headers.get("Cookie", ""))
        user = self.users.get(cookie["hub_session"].value) if "hub_session" in cookie else None
        if not user:
            raise Fail(401, "Sign in first.")
        sub = path[len("/music/api/"):]
        if sub.startswith("lib/"):
            return 200, self.library(sub[4:], q)
        if sub.startswith("img/"):
            return self.image(sub[4:])
        if sub.startswith("stream/"):
            return self.stream(sub[7:], q.get("mode", "direct"), headers.get("Range"))
        if sub == "downloads":
            return 200, (self.download_list() if method == "GET" else self.control_download(body()))
        routes = {("GET", "me"): lambda: dict(user), ("POST", "favorite"): lambda: self.favourite(body()),
                  ("GET", "discover"): lambda: self.discover(q, host), ("GET", "search"): lambda: self.search(q),
                  ("GET", "torrent"): lambda: self.start_torrent(q.get("url", "")),
                  ("GET", "soulseek"): lambda: self.start_soulseek(q)}
        if (method, sub) in routes:
            return 200, routes[(method, sub)]()
        raise Fail(404, "Not found.")


class Server(ThreadingHTTPServer):
    daemon_threads = True

    def handle_error(self, request, client_address):
        pass  # a client hanging up mid-reply is no news; stderr stays quiet


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    box = None
    lock = threading.Lock()

    def log_message(self, *args):
        pass  # quiet: the tests read only the first line of stdout

    def do_GET(self):
        self.handle_request("GET")

    def do_POST(self):
        self.handle_request("POST")

    def handle_request(self, method):
        url = urlsplit(self.path)
        q = {k: v[-1] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        raw = self.rfile.read(int(self.headers.get("Content-Length") or 0))

        def body():
            return json.loads(raw or b"{}")
        host = self.headers.get("Host") or "127.0.0.1:%d" % self.server.server_address[1]
        try:
            with self.lock:
                reply = self.box.dispatch(method, url.path, q, body, self.headers, host)
        except Fail as e:
            reply = (e.status, {"error": str(e)})
        except ValueError as e:
            reply = (400, {"error": "Bad request: %s" % e})
        except Exception as e:  # a slip in the stand-in still answers in the box's error form
            reply = (500, {"error": "The box failed: %r" % e})
        if len(reply) == 2:
            reply = (reply[0], json.dumps(reply[1]).encode(), "application/json; charset=utf-8", {})
        status, payload, content_type, extra = reply
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(payload)))
        for key, value in extra.items():
            self.send_header(key, value)
        self.end_headers()
        self.wfile.write(payload)


def main():
    parser = argparse.ArgumentParser(description="Stand-in for the home music box.")
    parser.add_argument("--port", type=int, default=8787, help="port on 127.0.0.1; 0 picks a free one")
    parser.add_argument("--pair-expires", type=int, help="seconds a pairing code lives (default: the data file's)")
    args = parser.parse_args()
    with open(os.path.join(HERE, "library.json"), encoding="utf-8") as f:
        data = json.load(f)
    Handler.box = Box(data, args.pair_expires)
    server = Server(("127.0.0.1", args.port), Handler)
    print("http://127.0.0.1:%d" % server.server_address[1], flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
