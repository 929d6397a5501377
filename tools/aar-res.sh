#!/bin/bash
# Run by exec-maven-plugin in generate-sources: aar-res.sh <basedir> <build dir>. Unzips each AAR copied by
# maven-dependency-plugin, puts classes.jar + libs/*.jar into target/classes (target/test-classes for test AARs),
# runs aapt: R.java for the app + every AAR package, and the resource apk that Robolectric loads.
set -euo pipefail
BASE=$1; OUT=$2; AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v "$AAPT" >/dev/null && [ -f "$FRAMEWORK_RES" ] || { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }
rm -rf "$OUT/aars" "$OUT/generated-sources/r"; mkdir -p "$OUT/aars" "$OUT/classes" "$OUT/test-classes" "$OUT/generated-sources/r"
shopt -s nullglob
unpack() { # unpack <aar> <unpack dir> <class dir>
  unzip -q -o "$1" -d "$2"
  for j in "$2/classes.jar" "$2"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$3"; done; return 0; }
res=(); pkgs=()
for aar in "$OUT"/aar-main/*.aar; do
  d="$OUT/aars/$(basename "$aar" .aar)"; unpack "$aar" "$d" "$OUT/classes"
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); [ -n "$p" ] && pkgs+=("$p")
done
pkgs+=(com.bigkoo.convenientbanner) # the ConvenientBanner stand-in in stubs/java reads its own R.id.cb_item_tag
for aar in "$OUT"/aar-test/*.aar; do unpack "$aar" "$OUT/aars/test-$(basename "$aar" .aar)" "$OUT/test-classes"; done
assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
# first -S wins: app res, then the AARs' res as overlays (needs --auto-add-overlay)
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${res[@]}" "${assets[@]}" -I "$FRAMEWORK_RES" \
  -J "$OUT/generated-sources/r" --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)" \
  -F "$OUT/xinan-res.apk"
echo "aar-res: ${#pkgs[@]} AARs merged; R.java in $OUT/generated-sources/r; apk $OUT/xinan-res.apk"
