#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks each AAR and puts its classes into
# target/classes (androidx.test's into target/test-classes), makes R and the resources package
# with Debian's aapt from the app's res and the libraries' res, and tells Robolectric where they are.
set -euo pipefail
base=$1
t=$base/target
mkdir -p "$t/classes/com/android/tools" "$t/test-classes" "$t/generated-sources/r"
res=()
pkgs=()
for aar in $(find "$t/aar" -name '*.aar' | sort); do
  d=${aar%.aar}
  [ -d "$d" ] || unzip -qo "$aar" -d "$d"
  manifest=$d/AndroidManifest.xml
  case $d in
    */androidx/test/*) unzip -qo "$d/classes.jar" -d "$t/test-classes"; continue ;;
  esac
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$t/classes"; fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)")
  case $d in
    */com/android/support/*|*/android/arch/*) continue ;;
  esac
  if [ -d "$d/res" ]; then
    # aapt v1 rejects <id name="x"/> in library values files
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=\("[^"]*"\) *\/>/<item type="id" name=\1\/>/g' {} +
    res+=(-S "$d/res")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/app.ap_" --extra-packages "$extra"
cat > "$t/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/app.ap_
android_custom_package=my.renvero.firstproject
PROPS
