#!/usr/bin/env bash
# Builds and runs the tests from a clean checkout; installs aapt and the framework resources when missing.
set -euo pipefail
cd "$(dirname "$0")/.."
if [ ! -x /usr/bin/aapt ] || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res
fi
mvn -B -U --no-transfer-progress test "$@"
