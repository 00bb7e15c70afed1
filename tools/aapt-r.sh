# Compiles src/main/res with the AARs' res (and src/main/assets) into one resource apk and writes R for every package the code imports,
# then tells Robolectric where they are (com/android/tools/test_config.properties).
set -euo pipefail; base="$1"; t="$2"; aars="$3"; pkgs="$4"
mkdir -p "$t/generated-sources/r" "$t/test-classes/com/android/tools"
sargs=(); extra=("$pkgs")
for d in "$aars"/*/; do if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then sargs+=(-S "$d/res")
  extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi; done
ex=$(IFS=:; echo "${extra[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${sargs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$ex" -J "$t/generated-sources/r" -F "$t/resources.ap_"
# src/main/assets goes in after aapt (stored, as aapt stores media), whose -A refuses names that are not ASCII (the watermark fonts)
if [ -d "$base/src/main/assets" ]; then jar uM0f "$t/resources.ap_" -C "$base/src/main" assets; fi
pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$base/src/main/AndroidManifest.xml" | head -1)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' "$base/src/main/AndroidManifest.xml" "$t/resources.ap_" "$pkg" \
  > "$t/test-classes/com/android/tools/test_config.properties"
