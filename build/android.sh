#!/usr/bin/env bash
# Run by the pom (generate-sources): the sources less build/excluded.txt, the classes and resources
# of each AAR, R by Debian's aapt, and Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${BUILD_DIR:-$PWD/target}
EXCLUDED=${EXCLUDED:-build/excluded.txt}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# Sources: src/main/java less the files and folders named in build/excluded.txt
rm -rf $T/generated-sources/main && mkdir -p $T/generated-sources/main
(cd src/main/java && find . -type f | sed 's|^\./||') | awk '
  NR == FNR { sub(/#.*/, ""); gsub(/[ \t]+/, ""); if ($0 != "") ex[$0] = 1; next }
  { p = $0; sub(/^com\/pririvex\/library\//, "", p)
    for (e in ex) if (p == e || (e ~ /\/$/ && index(p, e) == 1)) next
    print }' "$EXCLUDED" - |
  tar -C src/main/java -cf - -T - | tar -C $T/generated-sources/main -xf -

# AARs: classes.jar and libs/*.jar onto the classpath, res rewritten for aapt v1
unpack() { # $1 folder of AARs, $2 where their classes go
  for aar in "$1"/*/*.aar; do
    [ -e "$aar" ] || continue
    local name; name=$(basename "$aar" .aar)
    local dir=$T/aar-unpacked/$name
    [ -e "$dir/.done" ] && continue
    rm -rf "$dir"; mkdir -p "$dir" "$2"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -q -o "$jar" -d "$2"
    done
    if [ -d "$dir/res" ]; then
      find "$dir/res" -maxdepth 1 -type d -regex '.*-v3[0-5].*' -exec rm -rf {} +
      find "$dir/res" -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
        s{<attr name="android:lStar"\s*/>}{<attr name="android_lStar" format="float"/>}g;
        s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
        s{(<attr name="android:[^"]+")\s+format="[^"]*"}{$1}g;
        s{<attr format="[^"]*"\s+(name="android:[^"]+")}{<attr $1}g;
        s{<dimen name="([^"]+)">([^<]*%)</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;
        s{<font name="([^"]+)">(.*?)</font>}{<item type="font" name="$1">$2</item>}gs;'
      find "$dir/res" -path '*/layout*/*.xml' -o -path '*/xml*/*.xml' -o -path '*/menu*/*.xml' |
        xargs -r perl -pi -e 's{="\@id/}{="\@+id/}g'
    fi
    rm -f "$2/META-INF/MANIFEST.MF"
    touch "$dir/.done"
  done
}
unpack $T/aars $T/classes
unpack $T/test-aars $T/test-classes

# R by aapt, from the app's resources and those of the AARs
res_args=() packages=()
for dir in $T/aars/*/; do
  for aar in "$dir"*.aar; do
    u=$T/aar-unpacked/$(basename "$aar" .aar)
    [ -d "$u/res" ] && res_args+=(-S "$u/res")
    if [ -s "$u/R.txt" ]; then
      packages+=("$(perl -ne 'print $1 if /package="([^"]+)"/' "$u/AndroidManifest.xml")")
    fi
  done
done
mkdir -p $T/generated-sources/r
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors --min-sdk-version 21 --target-sdk-version 34 \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -I $FRAMEWORK \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$extra"

# Robolectric finds the manifest and the resources through this file
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.pririvex.library
PROPS
