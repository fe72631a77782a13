/*
 * Turns a message sender's callbacks into events. Status changes register or unregister this
 * handler with the send controller. Send errors for messages still in the store become ErrorEvents
 * carrying a message resource, a status resource and a fatal flag. Progress updates become
 * ProgressEvents, and a completed send also removes the message's job from the queue.
 */
package app.community;

import com.milevik.R;

public class MessageSendCallback extends BaseHandler implements StatusListener, ErrorListener {
    public final MessageStore messageStore;
    public final JobQueue jobQueue;
    public final SendController sendController;

    public final EventChannel errorChannel;
    public final EventChannel progressChannel;

    public MessageSendCallback(SendController sendController, MessageStore messageStore, JobQueue jobQueue) {
        // All three collaborators are checked before any field is assigned.
        ParamChecks.checkParams(messageStore, jobQueue, sendController);
        this.messageStore = messageStore;
        this.jobQueue = jobQueue;
        this.sendController = sendController;
        // Errors and progress use separate channels, so each subscriber receives only one event
        // type.
        errorChannel = ChannelFactory.create();
        progressChannel = ChannelFactory.create();
    }

    @Override
    public void onStatusChanged(MessageState state, SendContext context) {
        ParamChecks.checkParam(state, 1);
        // The switch uses ordinals, so reordering MessageState constants changes which states
        // register or unregister; all other ordinals do nothing.
        switch (state.ordinal()) {
            case 2:
                sendController.register(this);
                break;
            case 3:
                sendController.unregister(this);
                break;
        }
    }

    @Override
    public void onSendError(MessageKey messageKey, Integer senderState, Throwable senderError) {
        // No event is posted for a message that is no longer in the store.
        if (messageStore.get(messageKey) != null) {
            // Only a NetworkError is non-fatal, so a ServerError or MediaError sets fatal to true.
            boolean fatal = !(senderError instanceof NetworkError);
            boolean notDeliveredServerSide = senderError instanceof ServerError;
            boolean sessionExpired = senderError instanceof NetworkError && ((HttpException) senderError).code == 419;
            boolean pushToMediaService = senderError instanceof MediaError;
            int messageResource;
            int statusResource;
            // A ServerError has its own fixed pair of resources and skips both the state switch
            // and the media override.
            if (notDeliveredServerSide){
                messageResource = R.string.str08ae;
                statusResource = R.string.str0a7a;
            } else {
                if (sessionExpired) {
                    messageResource = R.string.str1168;
                } else {
                    // The message resource is chosen by sender state 0 to 4; any other value, such
                    // as 7, gets the default resource.
                    switch (senderState.intValue()) {
                        case 0:
                            messageResource = R.string.str18be;
                            break;
                        case 1:
                            messageResource = R.string.str2c2b;
                            break;
                        case 2:
                            messageResource = R.string.str1162;
                            break;
                        case 3:
                            messageResource = R.string.str2c16;
                            break;
                        case 4:
                            messageResource = R.string.str2df1;
                            break;

                        default:
                            messageResource = R.string.str2c52;
                            break;
                    }
                }
                // The status text matches the message text unless the error is a MediaError.
                statusResource = messageResource;
                if (pushToMediaService) {
                    statusResource = R.string.str21a0;
                }
            }

            errorChannel.post( new ErrorEvent(messageKey, senderState, messageResource, statusResource, fatal));
        }
    }

    @Override
    public void onProgress(MessageKey messageKey, Integer senderState) {
        progressChannel.post(new ProgressEvent(messageKey, senderState));
        // The progress event is posted first in every case; the job is removed only when the state
        // is COMPLETE.
        if (senderState == SendStatus.COMPLETE) {
            jobQueue.remove(messageKey);
        }
    }
}
