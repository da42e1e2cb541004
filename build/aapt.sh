#!/bin/bash
# Unpacks the classes of each AAR that the dependency plugin copied into target/classes, where javac,
# kotlinc and the tests find them, then compiles AndroidManifest.xml and res/
# (the app's and every AAR's) with Debian's aapt: the R classes of the app and of each AAR package,
# and the resource apk that Robolectric loads, named in com/android/tools/test_config.properties.
set -euo pipefail
T="$1"
B="$(cd "$(dirname "$0")/.." && pwd)"
FW=/usr/share/android-framework-res/framework-res.apk
API=$(aapt dump badging "$FW" | sed -n "s/^sdkVersion:'\([0-9]*\)'/\1/p")
A="$T/aar" RES="$T/aar-res" R="$T/generated-sources/r" CFG="$T/test-config/com/android/tools"
rm -rf "$RES" "$R" && mkdir -p "$RES" "$R" "$CFG" "$T/classes"
shopt -s nullglob
res=() pkgs=()
aapt dump resources "$FW" | sed -n 's/.* android:attr\/\([A-Za-z_]*\):.*/\1/p' | sort -u > "$T/platform-attrs.txt"
for f in "$A"/*.aar; do
  d="${f%.aar}" n="$(basename "${f%.aar}")"
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d" && unzip -qo "$f" -d "$d"
    # The old support library keeps the classes that androidx.core already holds under the same names.
    o=-qo; [ "$n" != com.android.support.support-compat ] || o=-qn
    for j in "$d"/classes.jar "$d"/libs/*.jar; do unzip $o "$j" -x 'META-INF/*' -d "$T/classes" >/dev/null; done
    # kotlinc finds the top-level functions of a class folder (core-ktx's toUri, isVisible, ...) through these.
    for j in "$d"/classes.jar "$d"/libs/*.jar; do unzip -qo "$j" 'META-INF/*.kotlin_module' -d "$T/classes" >/dev/null 2>&1 || true; done
  fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  # The old support library's compat resources are the ones androidx.core declares anew (some in
  # another format): only its classes are taken.
  [ -d "$d/res" ] && [ "$n" != com.android.support.support-compat ] || continue
  cp -r "$d/res" "$RES/$n"
  # aapt knows the framework of $FW only: drop the folders for newer platform levels.
  for q in "$RES/$n"/*-v[0-9]*; do
    v="$(echo "$q" | sed 's/.*-v\([0-9]*\).*/\1/')"
    [ "$v" -le "$API" ] || rm -rf "$q"
  done
  python3 "$B/build/fixres.py" "$RES/$n" "$T/platform-attrs.txt"
  res+=(-S "$RES/$n")
done
assets=()
[ -d "$B/src/main/assets" ] && assets=(-A "$B/src/main/assets")
extra="$(IFS=:; echo "${pkgs[*]}")"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${res[@]}" \
  "${assets[@]}" -I "$FW" -J "$R" -F "$T/resources.ap_" --extra-packages "$extra"
# The framework of $FW lacks android:lStar, which fixres.py leaves out of the styleables; androidx.core reads
# X_android_lStar on newer platforms, so it gets the index of the library's own lStar.
find "$R" -name R.java -exec sed -i -E 's/^( *public static final int )([A-Za-z0-9_]+)_lStar( = [0-9]+;)$/&\n\1\2_android_lStar\3/' {} +
cat > "$CFG/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_assets=$B/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.raltalor.purple.android.app.purple
PROPS
