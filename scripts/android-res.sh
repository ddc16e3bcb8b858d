#!/bin/bash
# Unpack AARs, run Debian's aapt (v1) over app + library resources, generate R.java for the app
# and every library package, build target/resources.ap_ and put AAR classes on the class path
# (by extracting them into target/classes / target/test-classes).
# usage: android-res.sh <basedir> <android-all.jar>
set -euo pipefail
BASE=$1 ANDROID_ALL=$2
T=$BASE/target
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AARS=$T/aars
GEN=$T/generated-sources/r
rm -rf "$AARS" "$GEN" "$T/aapt-r" "$T/src-included"; mkdir -p "$AARS" "$GEN" "$T/aapt-r" "$T/classes" "$T/test-classes"

unpack() { # $1 = aar path, $2 = classes dest
  local aar=$1 n; n=$(basename "$aar" .aar)
  mkdir -p "$AARS/$n"; unzip -q -o "$aar" -d "$AARS/$n"
  for j in "$AARS/$n/classes.jar" "$AARS/$n"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$2" -x 'META-INF/*' 'module-info.class' 2>/dev/null || true
  done
  echo "$n"
}

RES_ARGS=() LIBRES=() RGEN=()
# main (compile+runtime) AARs, in Maven's resolution order (dependents before dependencies)
for aar in $(tr ':' '\n' < "$T/aar.classpath"); do
  n=$(unpack "$aar" "$T/classes")
  # the old support library (for SlidingUpPanel): classes only, its resources are androidx core's
  case "$aar" in */com/android/support/*) continue;; esac
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$AARS/$n/AndroidManifest.xml" | head -1)
  if [ -d "$AARS/$n/res" ] && [ -n "$(ls -A "$AARS/$n/res")" ]; then
    RES_ARGS+=(-S "$AARS/$n/res"); LIBRES+=("$AARS/$n/res")
    # library R class: the AAR's R.txt lists its symbols (incl. its dependencies'); no R.txt -> all symbols
    if [ -f "$AARS/$n/R.txt" ]; then RGEN+=("$pkg=$AARS/$n/R.txt"); else RGEN+=("$pkg=$T/aapt-r/R.txt"); fi
  elif [ -s "$AARS/$n/R.txt" ]; then
    RGEN+=("$pkg=$AARS/$n/R.txt")
  fi
done
# test-only AARs (e.g. androidx.test:monitor from Robolectric): classes only
for aar in $(tr ':' '\n' < "$T/aar-test.classpath"); do
  grep -qF "$aar" "$T/aar.classpath" || unpack "$aar" "$T/test-classes" >/dev/null
done

# the app's res too (copy): aapt2 accepts forward @id/ references in layouts, aapt v1 does not
rm -rf "$T/app-res"; cp -r "$BASE/src/main/res" "$T/app-res"
python3 "$(dirname "$0")/sanitize-res.py" "$T/app-res" "${LIBRES[@]}"
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
# API 30+ framework resources (android:lStar, @android:color/system_*...) that Android 10's framework-res lacks
python3 "$(dirname "$0")/mk-android-ext.py" "$ANDROID_ALL" "$FW" "$T/android-ext"
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$T/app-res" "${RES_ARGS[@]}" \
  -I "$FW" -I "$T/android-ext/android-ext.apk" \
  -J "$T/aapt-r" --output-text-symbols "$T/aapt-r" -F "$T/resources.ap_" "${ASSETS[@]}" \
  2> >(grep -vE 'ResourceType W|^warning: Package not found for resource #01' >&2)
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
python3 "$(dirname "$0")/gen-r.py" "$T/aapt-r/R.txt" "$GEN" "$APP_PKG" "${RGEN[@]}"
