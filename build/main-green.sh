#!/usr/bin/env bash
# Compiles src/main/java as CI does and moves each file with an error to src/pending/java, until the build passes.
#   build/main-green.sh [--drop-broken]
# With --drop-broken (for a snapshot that is about to be committed, never in a work tree that people edit): a
# stand-in in stubs/ or a resource file that fails is deleted from the snapshot instead of failing the run.
set -u
root=$(cd "$(dirname "$0")/.." && pwd)
cd "$root"
drop=${1:-}
mkdir -p target
for round in $(seq 1 25); do
  mvn -B -o compile > target/main-green.log 2>&1
  if grep -q "BUILD SUCCESS" target/main-green.log; then echo "main compiles (round $round)"; exit 0; fi
  bad=$(python3 build/errors.py target/main-green.log src/main/java --files | sort -u)
  if [ "$drop" = "--drop-broken" ]; then
    res=$(grep -oE '(res-app|src/main/res)/[^: ]+\.(xml|png)' target/main-green.log | sed 's|^res-app/|src/main/res/|' | sort -u)
    bad="$bad $res"
  fi
  bad=$(echo $bad)
  [ -n "$bad" ] || { echo "the build fails with no file to blame: see target/main-green.log"; exit 1; }
  n=0
  for f in $bad; do
    case "$f" in
      src/main/java/*)
        rel=${f#src/main/java/}
        mkdir -p "src/pending/java/$(dirname "$rel")"
        git mv "$f" "src/pending/java/$rel" 2>/dev/null || mv "$f" "src/pending/java/$rel"; n=$((n+1));;
      stubs/*|src/main/res/*)
        if [ "$drop" = "--drop-broken" ] && [ -e "$f" ]; then rm -f "$f"; n=$((n+1)); fi;;
    esac
  done
  [ "$n" -gt 0 ] || { echo "the build fails with no file to blame: see target/main-green.log"; exit 1; }
  echo "round $round: set aside $n files"
done
exit 1
