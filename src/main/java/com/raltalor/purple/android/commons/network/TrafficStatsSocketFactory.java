/*
 * Wraps another SocketFactory so that each socket it creates is tagged for Android traffic
 * accounting. Every createSocket overload forwards its arguments to the delegate, checks that the
 * result is not null, and passes it through tagSocket before returning it. The no-argument
 * constructor and the synthetic mask constructor both fall back to the platform default factory.
 */
package com.raltalor.purple.android.commons.network;

import android.net.TrafficStats;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

import javax.net.SocketFactory;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Socket factory that sets traffic stat tags on traffic passing through the
 * socket. Also sets the thread's {@link TrafficStats#setThreadStatsTag(int)
 * tag} to match as well.
 */
public final class TrafficStatsSocketFactory extends SocketFactory {
    /**
     * Fixed tag value applied to the calling thread and, through it, to every socket.
     */
    private static final int DEFAULT_TAG = 10;

    private final SocketFactory socketFactory;

    @SuppressWarnings("UnusedParameters")
    private Socket tagSocket(Socket socket) throws SocketException {
        // The thread tag must be set first, because TrafficStats.tagSocket tags the socket with
        // the calling thread's current tag. The thread keeps this tag after the call returns.
        TrafficStats.setThreadStatsTag(DEFAULT_TAG);
        TrafficStats.tagSocket(socket);
        return socket;
    }

    public TrafficStatsSocketFactory() {
        this(getDefault());
    }

    public TrafficStatsSocketFactory(@NotNull SocketFactory socketFactory) {
        super();
        // Fails fast with an exception when given null, before the field is assigned.
        Intrinsics.checkNotNullParameter(socketFactory, "socketFactory");
        this.socketFactory = socketFactory;
    }

    public Socket createSocket() throws IOException {
        Socket socket = this.socketFactory.createSocket();
        // Throws if the delegate returned null, so tagSocket never sees a null socket.
        Intrinsics.checkNotNullExpressionValue(socket, "socketFactory.createSocket()");
        return this.tagSocket(socket);
    }

    @NotNull
    public Socket createSocket(@NotNull String host, int port) throws IOException {
        Socket socket = this.socketFactory.createSocket(host, port);
        Intrinsics.checkNotNullExpressionValue(socket, "socketFactory.createSocket(host, port)");
        return this.tagSocket(socket);
    }

    @NotNull
    public Socket createSocket(@NotNull String host, int port, @NotNull InetAddress localHost, int localPort) throws IOException {
        Socket socket = this.socketFactory.createSocket(host, port, localHost, localPort);
        Intrinsics.checkNotNullExpressionValue(socket, "socketFactory.createSock…rt, localHost, localPort)");
        return this.tagSocket(socket);
    }

    @NotNull
    public Socket createSocket(@NotNull InetAddress host, int port) throws IOException {
        Socket socket = this.socketFactory.createSocket(host, port);
        Intrinsics.checkNotNullExpressionValue(socket, "socketFactory.createSocket(host, port)");
        return this.tagSocket(socket);
    }

    @NotNull
    public Socket createSocket(@NotNull InetAddress host, int port, @NotNull InetAddress localAddress, int localPort) throws IOException {
        Socket socket = this.socketFactory.createSocket(host, port, localAddress, localPort);
        Intrinsics.checkNotNullExpressionValue(socket, "socketFactory.createSock… localAddress, localPort)");
        return this.tagSocket(socket);
    }

    static {
        new SocketFactoryCompanion();
    }

    public static final class SocketFactoryCompanion {
        private SocketFactoryCompanion() {
        }

    }

    /**
     * Bit 1 of mask selects the default. A mask of 1 ignores the passed factory and uses
     * getDefault(), while a mask of 0 keeps the passed factory.
     */
    public /* constructor */ TrafficStatsSocketFactory(SocketFactory socketFactory, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? getDefault() : socketFactory);
    }
}
