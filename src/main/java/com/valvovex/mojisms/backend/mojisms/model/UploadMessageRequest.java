/*
 * Defines a Wire protobuf message carrying a device id (tag 1, string) and a repeated list of
 * MessageForAnalytics (tag 2). The static ADAPTER sizes, encodes, decodes and redacts instances.
 * The builder collects fields while decoding or after newBuilder, then reaches the constructor
 * through buildRequest. Fields are final and messages is immutable, so any change goes through
 * newBuilder, edits on the builder and a new build. Unknown tags are kept and written back on
 * encode.
 */
package com.valvovex.mojisms.backend.mojisms.model;

import android.support.annotation.Keep;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

import java.io.IOException;
import java.util.List;

@Keep
public final class UploadMessageRequest extends Message<UploadMessageRequest, UploadMessageRequest.UploadMessageRequestBuilder> {
    public static final ProtoAdapter<UploadMessageRequest> ADAPTER = new UploadMessageRequestAdapter();
    private static final long serialVersionUID = 0L;
    public static final String DEFAULT_DEVICEID = "";

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String deviceId;
    @WireField(
            adapter = "com.valvovex.mojisms.backend.mojisms.model.MessageForAnalytics#ADAPTER",
            tag = 2,
            label = WireField.Label.REPEATED
    )
    public final List<MessageForAnalytics> messages;

    public UploadMessageRequest(String deviceId, List<MessageForAnalytics> messages) {
        this(deviceId, messages, ByteString.EMPTY);
    }

    public UploadMessageRequest(String deviceId, List<MessageForAnalytics> messages, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.deviceId = deviceId;
        // Wire's immutableCopyOf turns the given list into an unmodifiable copy, so later edits to
        // the caller's list do not reach this message.
        this.messages = Internal.immutableCopyOf("messages", messages);
    }

    @Override
    public UploadMessageRequestBuilder newBuilder() {
        UploadMessageRequest.UploadMessageRequestBuilder builder = new UploadMessageRequest.UploadMessageRequestBuilder();
        builder.deviceId = this.deviceId;
        // copyOf gives the builder its own mutable list, so adding to builder.messages leaves this
        // message unchanged.
        builder.messages = Internal.copyOf("messages", this.messages);
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof UploadMessageRequest)) {
            return false;
        } else {
            UploadMessageRequest o = (UploadMessageRequest)other;
            // Equality also compares unknown fields, so two requests with the same deviceId and
            // messages but different unknown bytes are unequal. Internal.equals handles a null
            // deviceId.
            return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.deviceId, o.deviceId) && this.messages.equals(o.messages);
        }
    }

    @Override
    public int hashCode() {
        // hashCode is a field inherited from Message that caches the result. A computed value of 0
        // looks the same as not yet computed, so it is recalculated on each call.
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            // A null deviceId contributes 0. For example, with empty unknown fields, no deviceId
            // and no messages, the result is (h0 * 37 + 0) * 37 + 1, where h0 is the empty
            // ByteString's hash and 1 is an empty list's hash.
            result = result * 37 + (this.deviceId != null?this.deviceId.hashCode():0);
            result = result * 37 + this.messages.hashCode();
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if(this.deviceId != null) {
            builder.append(", deviceId=").append(this.deviceId);
        }

        if(!this.messages.isEmpty()) {
            builder.append(", messages=").append(this.messages);
        }

        // Every appended piece starts with a comma and space, so replacing the first two
        // characters puts the prefix in their place. With both fields absent the builder is empty,
        // replace clips to length 0, and the result is UploadMessageRequest{}.
        return builder.replace(0, 2, "UploadMessageRequest{").append('}').toString();
    }

    private static final class UploadMessageRequestAdapter extends ProtoAdapter<UploadMessageRequest> {
        UploadMessageRequestAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, UploadMessageRequest.class);
        }

        @Override
        public int encodedSize(UploadMessageRequest value) {
            // Must equal the byte count that encode writes: the tagged deviceId only when it is
            // non-null, each message under tag 2, then the raw unknown-field bytes.
            return (value.deviceId != null?ProtoAdapter.STRING.encodedSizeWithTag(1, value.deviceId):0) + MessageForAnalytics.ADAPTER.asRepeated().encodedSizeWithTag(2, value.messages) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, UploadMessageRequest value) throws IOException {
            if(value.deviceId != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.deviceId);
            }

            // Each list element is written as its own tag-2 field, so an empty list writes
            // nothing.
            MessageForAnalytics.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.messages);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public UploadMessageRequest decode(ProtoReader reader) throws IOException {
            UploadMessageRequest.UploadMessageRequestBuilder builder = new UploadMessageRequest.UploadMessageRequestBuilder();
            // beginMessage and endMessage bracket this message's bytes, and nextTag returns -1
            // once those bytes are used up.
            long token = reader.beginMessage();

            while(true) {
                int tag;
                while((tag = reader.nextTag()) != -1) {
                    switch(tag) {
                        case 1:
                            // If tag 1 appears more than once, the last value wins.
                            builder.setDeviceId(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 2:
                            // Each tag-2 field appends one element, which relies on the mutable
                            // list the builder's constructor creates.
                            builder.messages.add(MessageForAnalytics.ADAPTER.decode(reader));
                            break;
                        default:
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            // Unrecognised tags are read with the raw adapter for their wire
                            // encoding and kept, so they survive a decode and re-encode.
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }

                reader.endMessage(token);
                return builder.buildRequest();
            }
        }

        @Override
        public UploadMessageRequest redact(UploadMessageRequest value) {
            // Keeps deviceId, redacts each message element with MessageForAnalytics.ADAPTER, and
            // drops unknown fields before building a new request.
            UploadMessageRequest.UploadMessageRequestBuilder builder = value.newBuilder();
            Internal.redactElements(builder.messages, MessageForAnalytics.ADAPTER);
            builder.clearUnknownFields();
            return builder.buildRequest();
        }
    }

    public static final class UploadMessageRequestBuilder extends Message.Builder<UploadMessageRequest, UploadMessageRequest.UploadMessageRequestBuilder> {
        public String deviceId;
        public List<MessageForAnalytics> messages;

        public UploadMessageRequestBuilder() {
            this.messages = Internal.newMutableList();
        }

        public UploadMessageRequest.UploadMessageRequestBuilder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public UploadMessageRequest.UploadMessageRequestBuilder setMessages(List<MessageForAnalytics> messages) {
            // Rejects lists that contain null elements. The list is stored by reference until
            // buildRequest passes it through the constructor.
            Internal.checkElementsNotNull(messages);
            this.messages = messages;
            return this;
        }

        public UploadMessageRequest buildRequest() {
            return new UploadMessageRequest(this.deviceId, this.messages, super.buildUnknownFields());
        }

        @Override
        public UploadMessageRequest build() {
            // Delegates to buildRequest, so Wire's generic build path and direct callers produce
            // the same request.
            return this.buildRequest();
        }
    }
}
