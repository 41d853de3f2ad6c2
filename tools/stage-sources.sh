#!/bin/bash
# Stage the sources the build compiles: src/main/java less the files named in left-out.txt
# (paths from the repository root, '#' comments), plus the stand-ins in stubs/main.
# Args: REPO_ROOT DEST
set -euo pipefail
ROOT=$(cd "$1" && pwd); DST=$2
rm -rf "$DST"; mkdir -p "$DST"
cd "$ROOT"
find src/main/java -type f \( -name '*.java' -o -name '*.kt' \) | sort > "$DST.all"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' left-out.txt | grep . | sort -u > "$DST.out" || true
comm -23 "$DST.all" "$DST.out" | while read -r f; do
  mkdir -p "$DST/$(dirname "${f#src/main/java/}")"; cp "$f" "$DST/${f#src/main/java/}"
done
if [ -d stubs/main ]; then cp -r stubs/main/. "$DST/"; fi
