#!/bin/bash
# Compile the app's Kotlin (reading the staged Java beside it) with the embeddable Kotlin compiler and the
# Compose compiler plugin: ui/popup/MainPopupActivity.kt holds @Composable functions, and the plugin is served
# only for the embeddable compiler, which kotlin-maven-plugin doesn't use. javac runs next.
# Args: TARGET_DIR (holds kotlinc/, kotlinc-plugins/, compile-cp.txt, staged/main, generated-sources/r)
set -euo pipefail
T=$1
{
  printf '%s\n' -no-stdlib -no-reflect -jvm-target 17 -nowarn -Xnullability-annotations=@android.annotation:ignore
  for p in "$T"/kotlinc-plugins/*.jar; do echo "-Xplugin=$p"; done
  echo -cp; tr : "\n" < "$T/compile-cp.txt" | grep "\.jar$" | paste -sd:
  printf '%s\n' -d "$T/classes" "$T/staged/main" "$T/generated-sources/r"
} > "$T/kotlinc.args"
mkdir -p "$T/classes"
exec java -Xmx3g -cp "$T/kotlinc/*" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler "@$T/kotlinc.args"
