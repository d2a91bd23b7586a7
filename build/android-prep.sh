#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources (see pom.xml). Args: <project.basedir> <project.build.directory>
# 1. puts the classes of every unpacked AAR (target/aar/main, target/aar/test) on the class path
#    by extracting classes.jar (and libs/*.jar) into target/classes or target/test-classes;
# 2. runs Debian's aapt over src/main/res plus every AAR's res/ to produce R.java for the app and for
#    each library package (--extra-packages) and a resource APK that Robolectric loads;
# 3. writes com/android/tools/test_config.properties (what the Android Gradle plugin writes) so that
#    Robolectric uses the binary resource APK, the manifest and the package name.
set -euo pipefail
base="$1"; target="$2"
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install -y android-framework-res" >&2; exit 1; }

extract_classes() { # $1 = unpacked aar dir, $2 = destination classes dir
  local jar
  mkdir -p "$2"
  for jar in "$1"/classes.jar "$1"/libs/*.jar; do
    [ -f "$jar" ] || continue
    (cd "$2" && jar xf "$jar")
  done
  rm -rf "$2/META-INF/MANIFEST.MF"
}

# an .aar is a zip: unpack each copied one into a folder of the same name
for aar in "$target"/aar/main/*.aar "$target"/aar/test/*.aar; do
  [ -f "$aar" ] || continue
  d="${aar%.aar}"; rm -rf "$d"; mkdir -p "$d"
  (cd "$d" && jar xf "$aar")
  # aapt2-era values that Debian's aapt (v1) rejects: <id name="x"/> -> <item type="id" name="x"/>
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<id name="([^"]*)"[[:space:]]*></id>#<item type="id" name="\1"/>#g' \
      -e '/<attr name="android:lStar"[[:space:]]*\/>/d' {} +
    # android:lStar (API 31) is unknown to Debian's framework-res.apk (API 29)
    find "$d/res" -name '*.xml' -exec sed -i -E 's# android:lStar="[^"]*"##g' {} +
  fi
done

declare -A seen=()
for d in "$target"/aar/main/*/; do
  d="${d%/}"; name="$(basename "$d")"; seen[$name]=1
  extract_classes "$d" "$target/classes"
done
for d in "$target"/aar/test/*/; do
  d="${d%/}"; name="$(basename "$d")"
  [ -n "${seen[$name]:-}" ] && continue
  extract_classes "$d" "$target/test-classes"
done

# resources: app res first, then each AAR's res as overlay; packages from each AAR manifest
res_args=(-S "$base/src/main/res")
pkgs=()
for d in "$target"/aar/main/*/; do
  d="${d%/}"
  pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
gen="$target/generated-sources/aapt"
rm -rf "$gen"; mkdir -p "$gen" "$target/test-classes/com/android/tools"
extra=""
if [ ${#pkgs[@]} -gt 0 ]; then extra="$(IFS=:; echo "${pkgs[*]}")"; fi
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -I "$framework" -J "$gen" ${extra:+--extra-packages "$extra"} \
  -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.talvorix.jackdin.tv
PROPS
echo "android-prep: R.java for com.talvorix.jackdin.tv${extra:+:$extra}; resources.ap_ written"
