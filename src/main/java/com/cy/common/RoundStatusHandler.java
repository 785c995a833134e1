/*
 * Drives a RoundStatus animation: each message 0 advances one step. When the step reports
 * finished, running is cleared; otherwise, while running stays set, the view redraws and the
 * handler reposts itself after duration milliseconds.
 */
package com.cy.common;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

class RoundStatusHandler extends  Handler{
	final RoundStatus roundStatus;
	RoundStatusHandler(RoundStatus  roundStatus){		
		this.roundStatus = roundStatus;
	}
	@Override
	@SuppressLint("HandlerLeak")
	public void handleMessage(Message msg){
		if(msg.what == 0){
			boolean finished = roundStatus.advanceAnimation();
			if(finished){
				roundStatus.running = false;
			}else{
				if(roundStatus.running){
					roundStatus.invalidate();
					roundStatus.handler.sendEmptyMessageDelayed(0,roundStatus. duration);
				}
			}
		}
	}
}
