/*
 * Serializable record of a relation contract between a giving user and a receiving user, holding
 * its level, score, heartbeat value, relation type and subclass, and creation time. Besides plain
 * accessors, getContractInfo resolves the matching AgreementInfo through two singleton managers.
 */
package com.jalvetor.mutter.manage.api.bean;

import com.jalvetor.mutter.goods.GoodsResourceManager;
import com.jalvetor.mutter.manager.AgreementManager;
import com.jalvetor.mutter.manage.bean.AgreementInfo;

import java.io.Serializable;

public class CacheUserAgreeBean implements Serializable {

    private int contractLevel ;//当前等级
    private long createTime ;
    private int defaultContract ;
    private int goodsId ;//契约 商品ID
    private int heartbeatValue ;//契约心动值
    private int relationType ;//关系类型
    private int relationTypeSubclass ;//关系子类
    private int toUid ;//被赠送人uid
    private int uid ;//赠送人 uid

    /**
     * contractScore and relationLevel are stored and returned unchanged, like the other fields;
     * nothing here ties them to contractLevel or heartbeatValue.
     */
    private int contractScore;
    private int relationLevel;

    /**
     * Resolves in two steps: relationType is mapped to a goods id through the overall item of
     * GoodsResourceManager, and that id is then looked up in AgreementManager. The stored goodsId
     * field is not consulted, so two beans with equal relationType give the same result whatever
     * their goodsId. The answer depends entirely on what the two managers hold at call time.
     */
    public AgreementInfo getContractInfo(){
        int goodsIdByContractType = GoodsResourceManager.getInstance().getOverallItem().getGoodsIdByContractType(relationType);
        return AgreementManager.getInstance().getAgreementByGoodsId(goodsIdByContractType);
    }


    public int getContractLevel() {
        return contractLevel;
    }

    public int getContractScore() {
        return contractScore;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getDefaultContract() {
        return defaultContract;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public int getHeartbeatValue() {
        return heartbeatValue;
    }

    public int getRelationLevel() {
        return relationLevel;
    }

    public int getRelationType() {
        return relationType;
    }

    public int getRelationTypeSubclass() {
        return relationTypeSubclass;
    }

    public int getToUid() {
        return toUid;
    }

    public int getUid() {
        return uid;
    }

    public void setContractLevel(int contractLevel) {
        this.contractLevel = contractLevel;
    }

    public void setContractScore(int contractScore) {
        this.contractScore = contractScore;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDefaultContract(int defaultContract) {
        this.defaultContract = defaultContract;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setHeartbeatValue(int heartbeatValue) {
        this.heartbeatValue = heartbeatValue;
    }

    public void setRelationLevel(int relationLevel) {
        this.relationLevel = relationLevel;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public void setRelationTypeSubclass(int relationTypeSubclass) {
        this.relationTypeSubclass = relationTypeSubclass;
    }

    public void setToUid(int toUid) {
        this.toUid = toUid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
