#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin has copied
# the AARs into target/aar-files/ (compile+runtime scope) and target/test-aar-files/ (test scope).
#   1. unpacks each AAR into target/aars/<groupId>.<artifactId>-<version>/ and extracts its
#      classes.jar (and libs/*.jar) into target/classes, which is on every compile and test
#      classpath Maven builds; test-scope AARs go into target/test-classes instead;
#   2. runs aapt (v1, Debian package "aapt") over src/main/res plus every AAR's res/, writing R.java
#      for the app and, through --extra-packages, for every library package (one run, so all R
#      classes agree), and the resource table target/resources.ap_;
#   3. writes target/test-classes/com/android/tools/test_config.properties, through which
#      Robolectric (binary resources mode) finds the manifest, the .ap_ and the R package.
# Usage: android-res.sh <project basedir> <project build dir> <app package>
set -euo pipefail
basedir=$1; build=$2; pkg=$3
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework not found: apt-get install -y android-framework-res" >&2; exit 1; }

unzip_to() {  # unzip_to <zip file> <destination dir>; unzip is much faster than a JVM per file
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}
extract_jars() {  # extract_jars <unpacked aar dir> <destination dir>
  local j
  for j in "$1"/classes.jar "$1"/libs/*.jar; do
    if [ -f "$j" ]; then unzip_to "$j" "$2"; fi
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}

aars=$build/aars; gen=$build/generated-sources/r
rm -rf "$aars" "$gen"
mkdir -p "$aars" "$gen" "$build/classes" "$build/test-classes"

res_args=(); pkgs=()
for f in "$build"/aar-files/*.aar; do
  [ -f "$f" ] || continue
  d=$aars/$(basename "$f" .aar); mkdir -p "$d"
  unzip_to "$f" "$d"
  extract_jars "$d" "$build/classes"
  # the old support library (only for SlidingUpPanel's classes) clashes with AndroidX's attributes
  case $(basename "$f") in com.android.support.*) continue ;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  # an R class only for libraries that have resources (R.txt not empty): saves ~half of the R.java
  if [ -f "$d/AndroidManifest.xml" ] && { [ ! -f "$d/R.txt" ] || [ -s "$d/R.txt" ]; }; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    if [ -n "$p" ]; then pkgs+=("$p"); fi
  fi
done

for f in "$build"/test-aar-files/*.aar; do
  [ -f "$f" ] || continue
  [ -f "$build/aar-files/$(basename "$f")" ] && continue   # already in target/classes
  t=$(mktemp -d); unzip_to "$f" "$t"
  extract_jars "$t" "$build/test-classes"
  rm -rf "$t"
done

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
# the app's assets go into the .ap_ too, where Robolectric reads them
asset_args=()
if [ -d "$basedir/src/main/assets" ]; then asset_args=(-A "$basedir/src/main/assets"); fi
# -S order: the app's res first (first match wins), then the libraries'.
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$basedir/src/main/AndroidManifest.xml" \
  -S "$basedir/src/main/res" "${res_args[@]}" "${asset_args[@]}" \
  -I "$framework" \
  -J "$gen" --extra-packages "$extra" \
  -F "$build/resources.ap_"

mkdir -p "$build/test-classes/com/android/tools"
cat > "$build/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$basedir/src/main/AndroidManifest.xml
android_resource_apk=$build/resources.ap_
android_custom_package=$pkg
PROPS
