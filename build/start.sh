#!/usr/bin/env bash
# Starts the app as a phone would, in Robolectric: the stub content server, then the manifest's
# Application and launcher activity; prints what the first screen shows and saves target/screenshot.png.
set -euo pipefail
cd "$(dirname "$0")/.."
if [ ! -x /usr/bin/aapt ] || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res
fi
mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false "$@"
