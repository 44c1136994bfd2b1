#!/bin/sh
# Makes the stand-in server's self-signed TLS certificate (stands in for the outside hosts' real
# certificates): OUTDIR/keystore.p12 (key + certificate, for the server's --keystore) and
# OUTDIR/truststore.p12 (the certificate alone, for -Djavax.net.ssl.trustStore), both with password
# "changeit", plus OUTDIR/stub-cert.pem for curl --cacert. The certificate names every host in
# stubs/hosts and IP 127.0.0.1. Usage: stubs/gen-tls.sh OUTDIR
set -eu
out=${1:?usage: gen-tls.sh OUTDIR}
# An existing pair is kept, so that a running server and the tests keep trusting each other.
[ -f "$out/truststore.p12" ] && exit 0
here=$(cd "$(dirname "$0")" && pwd)
san=$(grep -v '^#' "$here/hosts" | tr -s ' \t' '\n' | grep -v '^127\.0\.0\.1$' | grep . | sort -u \
  | sed 's/^/dns:/' | paste -sd, -)
mkdir -p "$out"
rm -f "$out/keystore.p12" "$out/truststore.p12" "$out/stub-cert.pem"
keytool -genkeypair -noprompt -alias stub -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=monitor.example" -ext "SAN=$san,ip:127.0.0.1" \
  -storetype PKCS12 -keystore "$out/keystore.p12" -storepass changeit -keypass changeit
keytool -exportcert -rfc -alias stub -keystore "$out/keystore.p12" -storepass changeit \
  -file "$out/stub-cert.pem"
keytool -importcert -noprompt -alias stub -file "$out/stub-cert.pem" \
  -storetype PKCS12 -keystore "$out/truststore.p12" -storepass changeit
