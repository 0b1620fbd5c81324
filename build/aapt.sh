#!/usr/bin/env bash
# (The project's copy of the recipe in ../shared/BUILD.md; it also empties target/src-in-build, which the
# sources-in-build step of pom.xml fills again right after it.)
# Run by exec-maven-plugin in generate-sources (after maven-dependency-plugin copied the AARs in initialize).
#  1. unzip each AAR; its classes.jar (+ libs/*.jar) into target/classes (main scope) or target/test-classes (test-only AARs)
#  2. copy each AAR's res/ with two compat rewrites so Debian's aapt v1 (API 29 framework) accepts it
#  3. aapt package -> target/resources.ap_ (for Robolectric) + R.java for the app and every library package that has an R.txt
#  4. javac the R.java files into target/classes
#  5. write com/android/tools/test_config.properties into target/test-classes
set -euo pipefail
BASE=${1:?basedir}
T=$BASE/target
FW=/usr/share/android-framework-res/framework-res.apk
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)

rm -rf "$T/aar/x" "$T/aar/res" "$T/generated-sources/r" "$T/src-in-build"
mkdir -p "$T/aar/x" "$T/aar/res" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools" "$T/assets"

# framework attrs known to API-29 framework-res.apk
aapt dump resources "$FW" | grep -oE 'android:attr/[A-Za-z_0-9]+' | sed 's#android:attr/##' | sort -u > "$T/aar/fw-attrs.txt"

RES_ARGS=()
PKGS=()
for f in "$T"/aar/all/*.aar; do
  n=$(basename "$f" .aar)
  d=$T/aar/x/$n
  mkdir -p "$d"
  unzip -qo "$f" -d "$d"
  if [ -f "$T/aar/main/$n.aar" ]; then out=$T/classes; else out=$T/test-classes; fi
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" "$T/aar/res/$n"
    RES_ARGS+=(-S "$T/aar/res/$n")
  fi
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done

# compat rewrites (aapt v1 from Android 10 vs. libraries built with aapt2 against API 35):
#  a) aapt2-only <id name="x"/> tag  ->  <item type="id" name="x"/>
#  b) <attr name="android:NEW"/> inside declare-styleable, NEW unknown to API 29 (only android:lStar in androidx.core)
#     -> local attr "android_NEW": keeps the R.styleable.Xxx_android_NEW field the library code reads
#  c) any other use of an unknown android: attr (none today) is dropped
grep -rhoE 'android:[A-Za-z_0-9]+' "$T"/aar/res --include='*.xml' | sed 's/android://' | sort -u \
  | comm -23 - "$T/aar/fw-attrs.txt" > "$T/aar/unknown.txt" || true
grep -rlE '<id |android:' "$T"/aar/res --include='*.xml' | while read -r x; do
  sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' "$x"
  while read -r a; do
    # only real attrs (skip style/type words that the grep also catches)
    sed -i -E "s#<attr name=\"android:$a\"[[:space:]]*/>#<attr name=\"android_$a\" format=\"float|integer|boolean|color|dimension|reference|string\"/>#g; \
               s#<item name=\"android:$a\">[^<]*</item>##g; s# android:$a=\"[^\"]*\"##g" "$x"
  done < "$T/aar/unknown.txt"
done

EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  -I "$FW" \
  --custom-package "$APP_PKG" --extra-packages "$EXTRA" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"

find "$T/generated-sources/r" -name R.java > "$T/aar/r-sources.txt"
javac -nowarn -encoding UTF-8 --release 17 -d "$T/classes" @"$T/aar/r-sources.txt"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$T/assets
android_custom_package=$APP_PKG
EOF
echo "aapt.sh: $(( ${#RES_ARGS[@]} / 2 )) AAR res dirs, ${#PKGS[@]} R packages"
