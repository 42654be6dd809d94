#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied, puts their classes where javac and
# surefire see them, and runs Debian's aapt for R and the resource package Robolectric reads.
# Usage: aar.sh PROJECT_DIR BUILD_DIR
set -euo pipefail
base=$1; out=$2
mkdir -p "$out/classes" "$out/test-classes/com/android/tools" "$out/aar" "$out/generated-sources/r"
resdirs=(); pkgs=()
for aar in "$out"/aars/*.aar; do
  name=$(basename "$aar" .aar); dir="$out/aar/$name"
  sum=$(md5sum < "$aar")
  if [ "$(cat "$dir/.done" 2>/dev/null)" != "$sum" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$out/classes" || true
    done
    echo "$sum" > "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then resdirs+=(-S "$dir/res"); fi
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
# AARs only the tests need (androidx.test:monitor for Robolectric)
for aar in "$out"/aars-test/*.aar; do
  name=$(basename "$aar")
  [ -e "$out/aars/$name" ] && continue
  tmp=$(mktemp -d); unzip -qo "$aar" -d "$tmp"
  [ -f "$tmp/classes.jar" ] && unzip -qo "$tmp/classes.jar" -d "$out/test-classes"
  rm -rf "$tmp"
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -v '^com.zenrino.wir.ugoproject$' | paste -sd: -)
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
  "${resdirs[@]}" "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" -F "$out/resources.ap_" --extra-packages "$extra"
find "$out/generated-sources/r" -name Manifest.java -delete
cat > "$out/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.zenrino.wir.ugoproject
P
