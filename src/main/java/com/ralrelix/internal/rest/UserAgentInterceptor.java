/*
 * Decorates every outgoing Spring REST request with client identification headers before passing
 * it on. The headers are a user agent string from the injected builder, a fixed platform tag, the
 * default time zone ID, and gzip added to Accept-Encoding.
 */
package com.ralrelix.internal.rest;

import com.ralrelix.internal.rest.context.ContextUserAgentBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.springframework.http.ContentCodingType;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpRequest;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;

public final class UserAgentInterceptor implements ClientHttpRequestInterceptor {

	private final ContextUserAgentBuilder userAgentBuilder;

	public UserAgentInterceptor(final ContextUserAgentBuilder userAgentBuilder) {
		this.userAgentBuilder = userAgentBuilder;
	}

	@Override
	public final ClientHttpResponse intercept(final HttpRequest request, final byte[] body,
			final ClientHttpRequestExecution execution) throws IOException {
		final HttpHeaders headers = request.getHeaders();
		// add appends rather than replaces, so a request that already carries these headers ends
		// up with two values for each.
		headers.add("User-Agent", this.userAgentBuilder.getUserAgent());

		headers.add("X-Client-Platform", "android");

		headers.add("X-Client-Timezone", TimeZone.getDefault().getID());

		// Copies the current Accept-Encoding list so gzip can be appended; the header is rewritten
		// only when gzip is missing, and any codings already present are kept.
		final List<ContentCodingType> contentCodingTypes = new ArrayList<ContentCodingType>(request.getHeaders()
				.getAcceptEncoding());
		if (!contentCodingTypes.contains(ContentCodingType.GZIP)) {
			contentCodingTypes.add(ContentCodingType.GZIP);
			headers.setAcceptEncoding(contentCodingTypes);
		}

		return execution.execute(request, body);
	}
}
