#!/usr/bin/env bash
# Source step of the Maven build (run by exec-maven-plugin in generate-sources, before build-res.sh).
#
#   prepare-src.sh BASEDIR BUILDDIR
#
# Copies BASEDIR/src/main/java to BUILDDIR/included-src (the build's sourceDirectory), less the
# files that BASEDIR/build-excluded.txt lists (one path a line, relative to src/main/java;
# blank lines and lines starting with # are skipped; a '# reason' may follow a path): the sources
# that are not in the build.
set -euo pipefail
base=${1:?basedir}
target=${2:?build directory}
src=$base/src/main/java
out=$target/included-src
list=$base/build-excluded.txt

rm -rf "$out"; mkdir -p "$out"
cp -rp "$src/." "$out/"
n=0
if [ -f "$list" ]; then
  while IFS= read -r f; do
    f=${f%%#*}; f=${f%"${f##*[![:space:]]}"}
    case "$f" in ''|'#'*) continue;; esac
    rm -f "$out/$f" && n=$((n+1))
  done < "$list"
fi
echo "prepare-src.sh: $(find "$out" -name '*.java' -o -name '*.kt' | wc -l) sources in the build, $n listed in build-excluded.txt"
