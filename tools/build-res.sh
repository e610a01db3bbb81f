#!/bin/bash
# Run by exec-maven-plugin in generate-sources (cwd = project basedir).
#  1. unzip each AAR copied by maven-dependency-plugin to target/aar/
#  2. extract classes.jar (+ libs/*.jar) into target/classes (=> on compile & test classpath)
#  3. aapt v1: app res + library res -> R.java for app + each library package, resources.ap_
#  4. write com/android/tools/test_config.properties for Robolectric
set -euo pipefail
APP_PKG="$1"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }

stamp=$T/aars/.stamp
if [ ! -f "$stamp" ] || [ -n "$(find $T/aar -newer "$stamp" -name '*.aar' | head -1)" ] || [ tools/build-res.sh -nt "$stamp" ] || [ tools/fix-aar-res.py -nt "$stamp" ]; then
  rm -rf $T/aars; mkdir -p $T/aars $T/classes
  for aar in $T/aar/*.aar; do
    n=$(basename "$aar" .aar)
    d=$T/aars/$n
    mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes -x 'META-INF/MANIFEST.MF' 'META-INF/versions/*'
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/classes -x 'META-INF/MANIFEST.MF'; done
  done
  # make the AARs' res/ digestible by aapt v1 + API-29 framework-res (see fix-aar-res.py)
  aapt dump resources "$FRAMEWORK" | grep -o 'spec resource 0x0101[0-9a-f]* android:attr/[A-Za-z_0-9]*' | sed 's/.*attr\///' | sort -u > $T/aars/framework-attrs.txt
  python3 tools/fix-aar-res.py $T/aars/framework-attrs.txt $(ls -d $T/aars/*/res 2>/dev/null) | sort | uniq -c > $T/aars/removed.txt
  touch "$stamp"
fi

# library packages that have resources (non-empty R.txt)
RES_ARGS=(); PKGS=()
for d in $T/aars/*/; do
  if [ -s "$d/R.txt" ] && [ -d "$d/res" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    RES_ARGS+=(-S "$d/res"); PKGS+=("$pkg")
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -v "^$APP_PKG\$" | paste -sd: -)

GEN=$T/generated-sources/aapt
rm -rf $GEN; mkdir -p $GEN
aapt package -f -m --auto-add-overlay --no-version-vectors \
  --extra-packages "$EXTRA" \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${RES_ARGS[@]}" \
  -I "$FRAMEWORK" \
  -J $GEN \
  -F $T/resources.ap_ \
  --output-text-symbols $T

# shrink R.java (drop aapt's javadoc) and alias R.styleable.ColorStateListItem_android_lStar
# (read by androidx.core >= 1.7; attr removed above) to app:lStar's index
for r in $(find $GEN -name R.java); do
  perl -0pi -e 's{/\*\*.*?\*/}{}gs; s{(public static final int ColorStateListItem_lStar = (\d+);)}{$1\n        public static final int ColorStateListItem_android_lStar = $2;}' "$r"
done
# only the app's R is needed by kotlinc; library R classes go to a javac-only source root
GENLIB=$T/generated-sources/aapt-libs
rm -rf $GENLIB; mkdir -p $GENLIB
APP_DIR=${APP_PKG//.//}
( cd $GEN && find . -name R.java ! -path "./$APP_DIR/R.java" ) | while read -r f; do
  mkdir -p "$GENLIB/$(dirname "$f")"; mv "$GEN/$f" "$GENLIB/$f"
done

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "build-res.sh: ${#PKGS[@]} resource packages, R.java in $GEN"
