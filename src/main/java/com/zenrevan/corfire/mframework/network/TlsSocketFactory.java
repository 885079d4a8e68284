/*
 * Wraps the platform's default SSL socket factory. Each createSocket overload asks the delegate
 * for a socket and passes it through enableTls before returning it, while the two cipher-suite
 * queries go straight to the delegate. enableTls replaces a socket's enabled protocols with the
 * supported protocols whose names begin with TLS.
 */
package com.zenrevan.corfire.mframework.network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * The platform's default SSL socket factory, with every TLS version the platform supports
 * switched on in each socket and the SSL versions switched off. Older platforms enable only
 * TLS 1.0 by default.
 */
public class TlsSocketFactory extends SSLSocketFactory
{
	private final SSLSocketFactory delegate;

	public TlsSocketFactory()
	{
		// Fetched once per instance, so every socket this factory hands out comes from the same
		// platform factory.
		delegate = (SSLSocketFactory) SSLSocketFactory.getDefault();
	}

	@Override
	public String[] getDefaultCipherSuites()
	{
		return delegate.getDefaultCipherSuites();
	}

	@Override
	public String[] getSupportedCipherSuites()
	{
		return delegate.getSupportedCipherSuites();
	}

	@Override
	public Socket createSocket() throws IOException
	{
		// Even an unconnected socket has its protocols set here, so they still hold when it later
		// connects.
		return enableTls(delegate.createSocket());
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException
	{
		return enableTls(delegate.createSocket(socket, host, port, autoClose));
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException
	{
		return enableTls(delegate.createSocket(host, port));
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException
	{
		return enableTls(delegate.createSocket(host, port, localHost, localPort));
	}

	@Override
	public Socket createSocket(InetAddress host, int port) throws IOException
	{
		return enableTls(delegate.createSocket(host, port));
	}

	@Override
	public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException
	{
		return enableTls(delegate.createSocket(address, port, localAddress, localPort));
	}

	/**
	 * A socket whose platform supports no TLS version is left as it is.
	 */
	private Socket enableTls(Socket socket)
	{
		if (socket instanceof SSLSocket)
		{
			SSLSocket sslSocket = (SSLSocket) socket;
			List<String> protocols = new ArrayList<String>();
			for (String protocol : sslSocket.getSupportedProtocols())
			{
				// Only names beginning with TLS are kept: supported {SSLv3, TLSv1, TLSv1.1,
				// TLSv1.2} gives {TLSv1, TLSv1.1, TLSv1.2}. Any protocol without that prefix is no
				// longer enabled.
				if (protocol.startsWith("TLS"))
				{
					protocols.add(protocol);
				}
			}

			// Setting an empty array would leave no protocol enabled at all, so the socket keeps
			// its defaults instead.
			if (!protocols.isEmpty())
			{
				sslSocket.setEnabledProtocols(protocols.toArray(new String[protocols.size()]));
			}
		}

		return socket;
	}
}
