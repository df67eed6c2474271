#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied, puts their classes where kotlinc, javac,
# surefire and exec see them, and runs Debian's aapt over src/main/res and the AARs' res: R for the
# app (and the packages whose R the bindings and libraries read) and target/resources.ap_.
set -euo pipefail
framework=$1
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/generated-sources/r" "$t/classes" "$t/test-classes"
extra=com.solvilin.odysseymvmt:com.instabug.all:com.infinitecycle.sdk
res=()
for aar in "$t"/aars/*.aar "$t"/test-aars/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  d="$t/aar/$name"
  [ -d "$d" ] && continue
  unzip -qo "$aar" -d "$d"
  case "$aar" in "$t"/aars/*) out="$t/classes" ;; *) out="$t/test-classes" ;; esac
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
  done
  if [ "$out" = "$t/classes" ] && [ -d "$d/res" ]; then
    # aapt 10 knows neither aapt2's <id name=".."/> nor the API 31 attribute android:lStar.
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' {} +
    res+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    extra="$extra:$pkg"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res[@]}" --extra-packages "$extra" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
