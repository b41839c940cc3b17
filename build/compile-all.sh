#!/usr/bin/env bash
# Compiles src/main/java together with all of src/pending/java (the R$ tables, the piece files A.N.* and the files of
# build/left-out.txt left out), in
# a build folder of its own, and lists the errors by part and file.
#   build/compile-all.sh [--java] NAME [PATH-PREFIX ...]
# --java runs javac alone (no Kotlin): the Java files' own errors show while Kotlin still fails, among errors for
# each Kotlin class that they name (those are not theirs).
# NAME names the build folder (target-NAME), so that several people can compile at once; PATH-PREFIX (below java/,
# e.g. com/jalvetor/mutter/ui/home) keeps the listing to those files. The log is target-NAME/compile.log, the
# listing target-NAME/errors.txt. At most three such compiles run at a time on this machine; the others wait.
set -u
root=$(cd "$(dirname "$0")/.." && pwd)
goals=compile
if [ "${1:-}" = "--java" ]; then goals="generate-sources compiler:compile@java-compile"; shift; fi
name=${1:?usage: build/compile-all.sh [--java] NAME [PATH-PREFIX ...]}
shift
out=$root/target-$name
src=$out/all-src
rm -rf "$src"
mkdir -p "$src"
cp -al "$root/src/main/java/." "$src/"
(cd "$root/src/pending/java" && find . -type f ! -name 'R$*' ! -regex '.*\.[0-9]+\.\(java\|kt\)' -print0 |
  xargs -0 cp --parents -l -t "$src/")
grep -v '^#' "$root/build/left-out.txt" | (cd "$src" && xargs rm -f)
slot=""
while [ -z "$slot" ]; do
  for i in 1 2 3; do
    exec {fd}>"/tmp/coolcp-compile-$i.lock"
    if flock -n "$fd"; then slot=$i; break; fi
    exec {fd}>&-
  done
  [ -n "$slot" ] || sleep 10
done
(cd "$root" && mvn -B -o $goals -Dmain.src="target-$name/all-src" -Dbuild.dir="$out" > "$out/compile.log" 2>&1)
python3 "$root/build/errors.py" "$out/compile.log" "$src" "$@" > "$out/errors.txt"
head -1 "$out/errors.txt"
grep -q "BUILD SUCCESS" "$out/compile.log" && echo "BUILD SUCCESS" || echo "see $out/errors.txt (kotlin errors stop the build before javac: java files show their errors once kotlin passes)"
