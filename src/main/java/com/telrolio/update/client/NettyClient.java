package com.telrolio.update.client;

import android.util.Log;

import com.telrolio.update.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import java.nio.charset.StandardCharsets;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LineBasedFrameDecoder;
import io.netty.handler.codec.string.StringDecoder;

/**
 * First contact with the device before an upload: connects to its update port and posts every
 * line the device sends (it greets each connection with a "HELLO ..." line) as a
 * {@link MessageEvent}. The upload screen takes the first message as "device reachable", stops
 * this client and hands the port to the firmware upload in JNIUtils.
 */
public class NettyClient {
    private static final String TAG = "NettyClient";
    private static final int CONNECT_TIMEOUT_MILLIS = 10_000;
    private static final int MAX_LINE = 1024;

    private EventLoopGroup mGroup;
    private Channel mChannel;
    private volatile boolean mStopped;

    /**
     * Connects and blocks until the connection closes or {@link #stop()} is called; call it off
     * the main thread. Throws when the device can't be reached.
     */
    public void start(String ip, int port) throws Exception {
        EventLoopGroup group;
        synchronized (this) {
            if (mStopped) {
                return;
            }
            group = new NioEventLoopGroup(1);
            mGroup = group;
        }
        try {
            Bootstrap bootstrap = new Bootstrap()
                    .group(group)
                    .channel(NioSocketChannel.class)
                    .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, CONNECT_TIMEOUT_MILLIS)
                    .option(ChannelOption.TCP_NODELAY, true)
                    .handler(new ChannelInitializer<SocketChannel>() {
                        @Override
                        protected void initChannel(SocketChannel ch) {
                            ch.pipeline()
                                    .addLast(new LineBasedFrameDecoder(MAX_LINE))
                                    .addLast(new StringDecoder(StandardCharsets.UTF_8))
                                    .addLast(new MessageHandler());
                        }
                    });
            Channel channel = bootstrap.connect(ip, port).sync().channel();
            synchronized (this) {
                mChannel = channel;
            }
            Log.d(TAG, "connected to " + ip + ":" + port);
            channel.closeFuture().sync();
        } finally {
            group.shutdownGracefully();
        }
    }

    /** Closes the connection; start() then returns. Safe to call more than once. */
    public void stop() {
        Channel channel;
        EventLoopGroup group;
        synchronized (this) {
            mStopped = true;
            channel = mChannel;
            group = mGroup;
            mChannel = null;
        }
        if (channel != null) {
            channel.close();
        }
        if (group != null) {
            group.shutdownGracefully();
        }
    }

    private static final class MessageHandler extends SimpleChannelInboundHandler<String> {
        @Override
        protected void channelRead0(ChannelHandlerContext ctx, String msg) {
            EventBus.getDefault().post(new MessageEvent(msg));
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            Log.w(TAG, "connection error", cause);
            ctx.close();
        }
    }
}
