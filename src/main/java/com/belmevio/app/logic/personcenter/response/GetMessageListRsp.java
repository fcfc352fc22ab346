/*
 * Returns the MessageItem entries for a message list. setMessageList keeps the caller's list
 * reference, so later edits to that list show through the getter.
 */
package com.belmevio.app.logic.personcenter.response;

import com.belmevio.app.logic.personcenter.vo.MessageItem;
import com.belmevio.app.service.entity.BaseResponse;

import java.util.List;

public class GetMessageListRsp extends BaseResponse<GetMessageListRsp> {

	private static final long serialVersionUID = 1L;

	private List<MessageItem> messageList;

	public List<MessageItem> getMessageList() {
		return messageList;
	}

	public void setMessageList(List<MessageItem> messageList) {
		this.messageList = messageList;
	}

}
