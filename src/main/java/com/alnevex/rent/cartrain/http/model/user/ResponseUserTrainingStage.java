package com.alnevex.rent.cartrain.http.model.user;

/**
 * @Description:ResponseUserTrainingStage
 */
public class ResponseUserTrainingStage {
	
	/**
	 * 训练阶段
	 */
	public int TrainingStage;
}
