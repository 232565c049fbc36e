#!/usr/bin/env bash
# Compiles the build list of pom.xml (argument 1: paths under src/main/java, folders meaning all files beneath):
# its Kotlin files with K2JVMCompiler (kotlin-compiler-embeddable) and the Kotlin Android Extensions plugin,
# seeing the listed Java files, stubs/ and R.java; the listed Java files are linked into target/java-src for javac,
# beside the view binding classes that build/viewbinding.py makes there from the layouts they name.
# The AARs' classes.jar go into target/classes first, so that both compilers and the tests see them (those of
# test-only AARs into target/test-classes).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p "$T/classes"
for jar in "$T"/aars/*/classes.jar "$T"/aars/*/libs/*.jar; do
  [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes"
done
mkdir -p "$T/test-classes"
for aar in "$T"/test-aar-files/*.aar; do
  [ -f "$aar" ] && unzip -p "$aar" classes.jar > "$T/test-aar.jar" && unzip -qo "$T/test-aar.jar" -d "$T/test-classes"
done
rm -f "$T/test-aar.jar"
rm -rf "$T/java-src"; mkdir -p "$T/java-src"
kt=()
for entry in $1; do
  [ -e "src/main/java/$entry" ] || { echo "build list: no such path src/main/java/$entry" >&2; exit 1; }
  while IFS= read -r f; do
    rel=${f#src/main/java/}
    case "$f" in
      *.kt) kt+=("$f") ;;
      *.java) mkdir -p "$T/java-src/$(dirname "$rel")"; ln -sf "$PWD/$f" "$T/java-src/$rel" ;;
    esac
  done < <(find "src/main/java/$entry" -type f \( -name '*.kt' -o -name '*.java' \) | sort)
done
python3 build/viewbinding.py "$T/java-src" ${kt[@]+"${kt[@]}"} $(find "$T/java-src" -name '*.java')
[ ${#kt[@]} -gt 0 ] || [ -n "$(find stubs -name '*.kt' 2>/dev/null)" ] || exit 0
java -Xmx4g -Xss8m -cp "$T/kotlinc/*" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
  -nowarn -no-stdlib -no-reflect -jvm-target 1.8 -Xsuppress-version-warnings -Xskip-metadata-version-check -Xnullability-annotations=@android.annotation:warn \
  -Xplugin="$(ls "$T"/kotlinc/kotlin-android-extensions-*.jar)" \
  -P plugin:org.jetbrains.kotlin.android:package=com.dalritro.pipi.wallpaper \
  -P "plugin:org.jetbrains.kotlin.android:variant=main;$PWD/src/main/res" \
  -classpath "$(cat "$T/compile-classpath.txt"):$T/classes" \
  -d "$T/classes" \
  "${kt[@]}" "$T/java-src" stubs "$T/generated-sources/r"
