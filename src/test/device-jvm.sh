#!/bin/sh
# Runs a test JVM as on the device: with its own /secret partition (a fresh tmpfs in a private mount namespace), so a
# run starts from a new device's storage and no two runs share it. Where that is not allowed, the JVM runs as is.
if unshare -m true 2>/dev/null; then
  mkdir -p /secret
  exec unshare -m sh -c 'mount -t tmpfs device-secret /secret && exec "$0" "$@"' "$TEST_JAVA" "$@"
fi
exec "$TEST_JAVA" "$@"
