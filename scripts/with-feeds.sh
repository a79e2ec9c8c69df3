#!/usr/bin/env bash
# Runs a command while stubs/feeds (the replacement ad-config and more-apps feeds that the manifest's
# meta-data names) is served on 127.0.0.1:8917.
set -euo pipefail
cd "$(dirname "$0")/.."
python3 -m http.server 8917 --bind 127.0.0.1 --directory stubs/feeds >/dev/null 2>&1 &
server=$!
trap 'kill $server' EXIT
for _ in $(seq 100); do (echo >/dev/tcp/127.0.0.1/8917) 2>/dev/null && break; sleep 0.1; done
"$@"
