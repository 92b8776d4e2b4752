#!/usr/bin/env bash
# Start command: builds the app, then runs it in its Android host (Robolectric) through the device
# stand-in (stubs/device). Commands come one a line on standard input; see README.
set -e
cd "$(dirname "$0")"
mvn -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test \
  </dev/null >&2
exec java -Drobolectric.usePreinstrumentedJars=false --add-opens=java.base/java.io=ALL-UNNAMED \
  -Djava.library.path=target/native -Djava.io.tmpdir=target/tmp \
  -cp "target/aar/monitor/classes.jar:target/aar/espresso-idling-resource/classes.jar:target/test-classes:target/classes:$(cat target/classpath.txt)" \
  com.ys.device.DeviceConsole
