#!/bin/sh
# Unpacks the AARs that maven-dependency-plugin copied into $1/aars, puts their classes on the
# class path ($1/classes) and links the app's resources with theirs into R and $1/resources.ap_.
set -e
target=$(cd "$1" && pwd)
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/aars-unpacked"
res=""
pkgs=""
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aars-unpacked/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    (cd "$dir" && unzip -q -o "$aar")
  fi
  [ -f "$dir/classes.jar" ] && (cd "$target/classes" && unzip -q -o "$dir/classes.jar")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res="$res -S $dir/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    pkgs="$pkgs${pkgs:+:}$pkg"
  fi
done
rm -rf "$target/classes/META-INF"
aapt package -f -m --auto-add-overlay --extra-packages "$pkgs" \
  -M src/main/AndroidManifest.xml -S src/main/res $res -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
