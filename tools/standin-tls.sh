#!/bin/bash
# A self-signed certificate for the stand-in server (127.0.0.1, localhost): DIR/server.p12 holds its key,
# DIR/trust.p12 the certificate alone, for the JVM's trust store in the tests and the start command.
set -euo pipefail
DIR=$1
[ -f "$DIR/trust.p12" ] && exit 0
mkdir -p "$DIR"
keytool -genkeypair -noprompt -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=127.0.0.1 \
  -ext SAN=ip:127.0.0.1,dns:localhost -keystore "$DIR/server.p12" -storetype PKCS12 -storepass changeit
keytool -exportcert -alias standin -keystore "$DIR/server.p12" -storepass changeit -file "$DIR/standin.cer"
keytool -importcert -noprompt -alias standin -file "$DIR/standin.cer" -keystore "$DIR/trust.p12" \
  -storetype PKCS12 -storepass changeit
