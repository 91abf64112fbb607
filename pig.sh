#!/usr/bin/env bash
# Starts Pig in local mode with this library and its dependencies on the classpath, so that a
# script calls every class by name without REGISTER. No argument starts grunt.
#   bash pig.sh examples/customers.pig
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
mvn -q -B -f "$here/pom.xml" package -DskipTests >&2
mvn -q -B -f "$here/pom.xml" org.apache.maven.plugins:maven-dependency-plugin:3.6.1:build-classpath \
    -Dmdep.includeScope=runtime -Dmdep.outputFile="$here/target/classpath.txt" >&2
exec java -cp "$here/target/classes:$(cat "$here/target/classpath.txt")" org.apache.pig.Main -x local "$@"
