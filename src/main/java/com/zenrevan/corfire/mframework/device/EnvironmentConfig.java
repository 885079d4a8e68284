/*
 * Derives server settings from the installed app's version name. The name's last character picks
 * development, QA, UAT or production, and from that come the base URL, the certificate string and
 * the non-production flag. One instance is built eagerly and shared. The application context it
 * reads is stored statically by the first getInstance call, so that call must come before any
 * lookup; otherwise the version name stays "N/A" and every choice falls back to production. Each
 * query reads the package info again rather than caching the suffix.
 */
package com.zenrevan.corfire.mframework.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.text.TextUtils;

public class EnvironmentConfig {
	private static EnvironmentConfig instance = new EnvironmentConfig();
	/**
	 * Set once, by the first getInstance call that passes a non-null context; contexts passed
	 * later are ignored.
	 */
	private static Context appContext;

	/**
	 * Equals 3,145,728; getCacheSize returns it unchanged.
	 */
	private static final int CACHE_SIZE = 3 * 1024 * 1024;

	/**
	 * Synchronized so that two first calls cannot race to set appContext; it returns the same
	 * instance whatever context is given.
	 */
	public static synchronized EnvironmentConfig getInstance(Context context) {
		if (appContext == null) {
			appContext = context;
		}

		return instance;
	}

	// Last character of the version name selects the server environment
	private char getVersionSuffix() {
		String version = getVersionName();

		// isEmpty also covers a null versionName from the package info. Returning 0 matches no
		// case in the callers' switches, so it lands in their default branches.
		if(TextUtils.isEmpty(version) || version.equals("N/A")) return 0;

		// For example, "2.4.1q" yields 'q'.
		return version.charAt(version.length() - 1);
	}

	public String getVersionName() {
		// Stays "N/A" when no context was set or the lookup throws, and getVersionSuffix treats
		// that like an empty name.
		String version = "N/A";

		if (appContext != null) {
			PackageManager pm = appContext.getPackageManager();

			PackageInfo pi;
			try {
				pi = pm.getPackageInfo(appContext.getPackageName(),
						PackageManager.GET_SIGNATURES);
				version = pi.versionName;
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return version;
	}

	public char getEnvironmentCode() {
		return getVersionSuffix();
	}

	/**
	 * Only development and QA suffixes count; 'u', 'p', 0 and any other character give false.
	 */
	public boolean isNonProduction() {
		switch (getVersionSuffix()) {
		case 'd':
		case 'q':
			return true;

		default:
			return false;
		}
	}

	public String getBaseUrl() {
		// The system property corfire.baseUrl, when set, points every request at that server.
		String configured = System.getProperty("corfire.baseUrl");
		if (!TextUtils.isEmpty(configured)) return configured;

		// Trace: "2.4.1u" gives 'u' and the UAT URL, while "2.4.1" gives '1', which falls to
		// default and the production URL.
		switch (getVersionSuffix()) {
		case 'd': // Development
			return "http://dev.app-backend.example/mgw";

		case 'q':
			return "http://qa.app-backend.example/mgw"; // QA

		case 'u': // UAT
			return "http://uat.app-backend.example/mgw";

		default:
		case 'p': // Product
			return "https://prod.app-backend.example/mgw";
		}
	}

	public String getCertificateData() {
		switch (getVersionSuffix()) {
		case 'd': // Development
			return "";

		case 'q':
			return ""; // QA

		case 'u': // UAT
			return "";

		// default sits above 'p', so any unrecognised suffix, including 0, falls through to the
		// production value; only this branch returns a non-empty string.
		default:
		case 'p': // Product
			return "0000000100000014f5d722cf776d54437a1e26a199ac7fd07fbe64af0000079a0100076d79416c69617300000153e19ad5e5000000000005582e353039000004bd308204b9308203a1a003020102020305179c300d06092a864886f70d01010b05003047310b300906035504061302555331163014060355040a130d47656f547275737420496e632e3120301e06035504031317526170696453534c20534841323536204341202d204733301e170d3135303631353135343835365a170d3138303831363036343931395a30819f31133011060355040b130a475437343738323832353131302f060355040b1328536565207777772e726170696473736c2e636f6d2f7265736f75726365732f637073202863293135312f302d060355040b1326446f6d61696e20436f6e74726f6c2056616c696461746564202d20526170696453534c285229312430220603550403131b64756e6b696e646f6e7574732e636f72666972653336302e636f6d30820122300d06092a864886f70d01010105000382010f003082010a0282010100d20ece8720353c22de05a947c5a116934963dff7e7de51efe8fb9e4743f78428f78f47d8a072262339a1d416bb42b6c935b37aa135837ad6c92a63ecf957a6bfa0693591e70b895fd5a55bbf4470dc07ee60c02169dbdd11cb4d0fc85ad233b830b2c8e6fd4f035ab0c80a60804c4ad9862b8a0fa210a9e7f3ddf0558f61098b2f1c9b2df7abc217b0a14f2fd1c4f655602c6fe79f9f195c2fdf317621a94aecf85c41c92eb42db7a766db98c9bfdf8f27cb4f4ddd5d661eb723b006f65c225bc99cbb526e9e486ccfae797da164c45daaa1f7295df18ba67241dc3f6f1fc5f1c8d4cb9ee59ea414945e19e171ca8ebdc62ececd1c6deda70bc68b8d77ea21fd0203010001a38201533082014f301f0603551d23041830168014c39cf3fcd3460834bbce467fa07c5bf3e208cb59305706082b06010505070101044b3049301f06082b060105050730018613687474703a2f2f67762e73796d63642e636f6d302606082b06010505073002861a687474703a2f2f67762e73796d63622e636f6d2f67762e637274300e0603551d0f0101ff0404030205a0301d0603551d250416301406082b0601050507030106082b0601050507030230260603551d11041f301d821b64756e6b696e646f6e7574732e636f72666972653336302e636f6d302b0603551d1f042430223020a01ea01c861a687474703a2f2f67762e73796d63622e636f6d2f67762e63726c300c0603551d130101ff0402300030410603551d20043a30383036060667810c010201302c302a06082b06010505070201161e68747470733a2f2f7777772e726170696473736c2e636f6d2f6c6567616c300d06092a864886f70d01010b050003820101006d490bb4fd05aa62cd0b86dc9d6d276a042b96c0b4aebba4bc2cc7fc4e4dea480b4cfc8995b410b45ccec4e84bb94269792c8eba1a9f10ba577348a186c6d40a16c56f8fbefdc89bfb1388ab6c3c933acd461b28980861cdcc9e3723c760ca95ca7bca986e6cbd372699c68bbfdf7b9a9f73fd67f09862f1432e02856e18e84f0074e96e8bcd1c124442766ef0fd54aa60a020e585ca5c6a690df839ae47b4192c02433366429b007e55547ad0fda80c710d4d3276b71f29da24e14f9f73cac0ea7649e2439a3d52b2714ef28b31d1a43420215985e72bb8e89d755f8735d02da141e2fcc371522843cad7f7230c8c7de241d26fa86a5b3579739a6b045a18cf001c658754c2cd31ab30b6f5ad0020b019f876b396";
		}
	}

	public int getCacheSize() {
		return CACHE_SIZE;
	}
}
