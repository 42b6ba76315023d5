#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources.
#  $1 = ${project.build.directory}   $2 = platform jar/apk for aapt -I
# 1) puts the classes of every unpacked AAR on the class path (target/classes, target/test-classes)
# 2) runs aapt (v1) over the app's res + every AAR's res -> target/app.ap_ + R.java for app and libraries
set -euo pipefail
T=$1; PLATFORM=$2; B=$(cd "$T/.." && pwd)
APP_RES=$B/src/main/res; MANIFEST=$B/src/main/AndroidManifest.xml
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r"

# AAR files were copied by maven-dependency-plugin:copy-dependencies to target/aar-files/<scope>/<artifactId>.aar
# (its unpack goals have no 'aar' unarchiver). Unpack each to target/aar/<artifactId>/ once.
for f in "$T"/aar-files/*/*.aar; do
  [ -f "$f" ] || continue
  d="$T/aar/$(basename "$f" .aar)"
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d" classes.jar 'libs/*' 'res/*' AndroidManifest.xml R.txt 2>/dev/null || true
    [ -d "$d/res" ] && python3 "$B/build/aapt1-compat.py" "$d/res"
    touch "$d"
  fi
done

explode() { # $1 = scope dir of AAR files, $2 = destination class dir
  local stamp="$2/.aar-classes.stamp"
  [ -d "$1" ] || return 0
  if [ -f "$stamp" ] && [ -z "$(find "$1" "$T/aar" -maxdepth 1 -newer "$stamp" -print -quit)" ]; then return 0; fi
  for f in "$1"/*.aar; do
    local d="$T/aar/$(basename "$f" .aar)"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qqo "$j" -d "$2" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/versions/*' 2>/dev/null || true
    done
  done
  touch "$stamp"
}
explode "$T/aar-files/compile" "$T/classes"
explode "$T/aar-files/test" "$T/test-classes"

# Skip aapt when nothing changed since the last run (keeps R.java stable -> no needless recompiles)
STAMP="$T/app.ap_"
if [ -f "$STAMP" ] && [ -z "$(find "$APP_RES" "$B/src/main/assets" "$MANIFEST" "$T/aar" "$B/build" -newer "$STAMP" -print -quit)" ]; then
  echo "android resources up to date"; exit 0
fi

RES=(-S "$APP_RES"); LIBR=()
for f in "$T"/aar-files/compile/*.aar; do
  d="$T/aar/$(basename "$f" .aar)"
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    LIBR+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)=$d/R.txt")
  fi
done
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r" "$T/r-txt"
( set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${RES[@]}" -A "$B/src/main/assets" -I "$PLATFORM" \
  -J "$T/generated-sources/r" --output-text-symbols "$T/r-txt" \
  -F "$T/app.ap_" )
# R classes for the libraries (their classes.jar reference e.g. androidx.appcompat.R$attr at run time)
python3 "$B/build/lib-r.py" "$T/r-txt/R.txt" "$T/generated-sources/r" "${LIBR[@]}"
