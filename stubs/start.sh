#!/usr/bin/env bash
# Starts the stand-in for the vendor's web server (VendorServer.java beside this script) serving
# FOLDER over HTTPS on 127.0.0.1:443, in the background. It first makes, outside git, a keystore
# with a self-signed certificate for the vendor host names, a trust store holding that certificate
# and a hosts file pointing the names at 127.0.0.1; then it prints the Java options that point
# EasyRSS (or any Java program) at the stand-in.
# usage: bash stubs/start.sh FOLDER      (port 443 needs root)
set -euo pipefail
folder=${1:?usage: bash stubs/start.sh FOLDER}
dir=${EASYRSS_STUB_DIR:-${TMPDIR:-/tmp}/easyrss-stub}
pass=changeit
mkdir -p "$dir"
if [ ! -f "$dir/trust.p12" ]; then
	keytool -genkeypair -keystore "$dir/server.p12" -storetype PKCS12 -storepass $pass -alias vendor \
		-keyalg RSA -validity 3650 -dname CN=www.vendor.example \
		-ext SAN=dns:www.softwares-site.example,dns:www.vendor.example,dns:demo.vendor.example >/dev/null 2>&1
	keytool -exportcert -keystore "$dir/server.p12" -storepass $pass -alias vendor -file "$dir/vendor.cer" >/dev/null 2>&1
	keytool -importcert -noprompt -keystore "$dir/trust.p12" -storetype PKCS12 -storepass $pass -alias vendor -file "$dir/vendor.cer" >/dev/null 2>&1
fi
echo "127.0.0.1 www.softwares-site.example www.vendor.example demo.vendor.example" > "$dir/hosts"
java "$(dirname "$0")/VendorServer.java" "$folder" "$dir/server.p12" $pass >&2 &
echo "-Djdk.net.hosts.file=$dir/hosts -Djavax.net.ssl.trustStore=$dir/trust.p12 -Djavax.net.ssl.trustStorePassword=$pass"
