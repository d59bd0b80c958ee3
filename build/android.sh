#!/bin/bash
# The Android part of the build, run by Maven (exec-maven-plugin) in generate-sources: usage build/android.sh TARGET_DIR
# 1. unpacks each AAR (Jetifier rewrites one built against the old support library), links the app's res/ with each AAR's res/ through Debian's aapt (-I framework-res.apk) and writes R for
#    com.pelderio.roadcompanion, com.pelderio.roadcompanion.library and each AAR package, and TARGET/resources.ap_;
#    (maven-dependency-plugin has copied each AAR to TARGET/aar; it is unpacked beside it);
# 2. writes com/android/tools/test_config.properties, with which Robolectric loads that resource package;
# 3. puts every AAR's classes.jar on the class paths: TARGET/android.properties (aar.jars, read by Maven for javac) and
#    TARGET/aar-classpath.jar (a manifest Class-Path, for the tests).
set -euo pipefail
T=$1
B=$(cd "$(dirname "$0")/.." && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/generated-sources/r" "$T/generated-test-resources/android/com/android/tools"

res=() ; pkgs=() ; jars=()
for aar in "$T"/aar/*.aar; do
    dir=${aar%.aar}
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
        # built against the old support library: Jetifier rewrites it to the androidx names
        if unzip -p "$dir/classes.jar" | grep -ca 'android/support/v7/' > /dev/null; then
            java -cp "$T/jetifier/*" "$B/build/Jetify.java" "$aar" "$dir.jetified.aar"
            rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$dir.jetified.aar" -d "$dir"; rm "$dir.jetified.aar"
        fi
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then jars+=("$jar"); fi
    done
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
    # the old support library's attrs clash with androidx core's: only its classes are used (by the percent layout)
    case $(basename "$dir") in support-compat-*) continue ;; esac
    # aapt v1 knows no <id> tag
    grep -rl '<id ' "$dir/res" --include='*.xml' | xargs -r sed -i -E 's#<id ([^>]*)/>#<item type="id" \1/>#g' || true
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
pkgs+=(com.pelderio.roadcompanion.library)

mkdir -p "$B/src/main/assets"
app_res=()
[ -d "$B/src/main/res" ] && app_res=(-S "$B/src/main/res")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$B/src/main/AndroidManifest.xml" "${app_res[@]}" "${res[@]}" -A "$B/src/main/assets" \
    -I "$FRAMEWORK" -F "$T/resources.ap_" -J "$T/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"

cat > "$T/generated-test-resources/android/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$T/resources.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_assets=$B/src/main/assets
android_custom_package=com.pelderio.roadcompanion
EOF

echo "aar.jars=$(IFS=:; echo "${jars[*]}")" > "$T/android.properties"
python3 - "$T/aar-classpath.jar" "${jars[@]}" <<'EOF'
import sys, zipfile, pathlib
out, jars = sys.argv[1], sys.argv[2:]
line = 'Class-Path: ' + ' '.join(pathlib.Path(j).as_uri() for j in jars)
chunks = [line[:72]] + [' ' + line[i:i + 71] for i in range(72, len(line), 71)]
with zipfile.ZipFile(out, 'w') as z:
    z.writestr('META-INF/MANIFEST.MF', 'Manifest-Version: 1.0\r\n' + '\r\n'.join(chunks) + '\r\n\r\n')
EOF
