#!/usr/bin/env bash
# Run by Maven before compile: unpacks the androidx, Material and CountdownView packages that
# maven-dependency-plugin copied into target/aars, puts their classes into target/classes (and those of
# Robolectric's aars in target/test-aars into target/test-classes), and
# compiles the app's resources with theirs through Debian's aapt (R classes and target/resources.ap_).
set -euo pipefail
cd "$(dirname "$0")/.."
res=(-S src/main/res)
packages=()
for archive in target/aars/*.jar; do
  unzip -qo "$archive" -d target/classes
done
for archive in target/aars/*.aar; do
  dir=${archive%.aar}
  rm -rf "$dir" && unzip -qo "$archive" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d target/classes; fi
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
for archive in target/test-aars/*.aar; do
  unzip -qo "$archive" classes.jar -d "${archive%.aar}" && unzip -qo "${archive%.aar}/classes.jar" -d target/test-classes
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F target/resources.ap_
