#!/usr/bin/env bash
# Kotlin finds a Java class by its package path below a Java source root, but each compiled folder is a
# root of its own. This mirrors every compiled folder (the ${src}/... sources of app/pom.xml) at its
# package path below one directory, by symlinks, for kotlinc's -Xjava-source-roots.
set -euo pipefail
pom="$1"; src="$2"; out="$3"
rm -rf "$out"; mkdir -p "$out"
grep -o '<source>${src}/[^<]*</source>' "$pom" | sed 's|<source>${src}/||; s|</source>||' | sort | while read -r rel; do
  [ -e "$out/$rel" ] && continue
  mkdir -p "$out/$(dirname "$rel")"
  ln -s "$src/$rel" "$out/$rel"
done
