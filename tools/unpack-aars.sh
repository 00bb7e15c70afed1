# Unpacks every AAR: classes.jar and libs/*.jar into the android-libs classes, res/ kept for aapt.
set -euo pipefail; src="$1"; out="$2"; cls="$3"; rm -rf "$out"; mkdir -p "$out" "$cls"
for f in "$src"/*.aar; do n=$(basename "$f" .aar); mkdir -p "$out/$n"; (cd "$out/$n" && unzip -qo "$f")
  for j in "$out/$n/classes.jar" "$out/$n"/libs/*.jar; do [ -f "$j" ] && (cd "$cls" && unzip -qo "$j" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true); done; done
python3 "$(dirname "$0")/aar-res-fix.py" "$out"
