#!/usr/bin/env bash
# Builds the engine stand-in's JNI library (lib<name>.so, the name SipSdk.NATIVE_LIBRARY loads) for
# this machine's architecture from engine_standin.c.
# usage: build.sh OUTPUT_DIR
set -euo pipefail
out="${1:?usage: build.sh OUTPUT_DIR}"
here="$(cd "$(dirname "$0")" && pwd)"
name=rendatorsdk
if [ -z "${JAVA_HOME:-}" ] || [ ! -f "$JAVA_HOME/include/jni.h" ]; then
  JAVA_HOME="$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")"
fi
[ -f "$JAVA_HOME/include/jni.h" ] || { echo "build.sh: no jni.h under $JAVA_HOME/include" >&2; exit 1; }
mkdir -p "$out"
src="$here/engine_standin.c"
lib="$out/lib$name.so"
"${CC:-gcc}" -shared -fPIC -O2 -Wall -Werror \
  -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
  -o "$lib.tmp" "$src"
mv "$lib.tmp" "$lib"
