/*
 * Drives two room UI elements from cached relationship data. showContractLabel maps the user's
 * room contract type to a resource and shows its label image, hiding the view whenever a lookup
 * comes back empty. showMicLinkage finds the relationship record that links the users on two mics
 * and plays its animation in a shared SVGAImageView. That view's tag holds the URL of the
 * animation it last started and is cleared at the start of each call.
 */
package com.jalvetor.mutter.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.manage.api.bean.CacheUserAgreeBean;
import com.jalvetor.mutter.manage.bean.ContractResourceInfo;
import com.jalvetor.mutter.manage.bean.KeepsakeInfo;
import com.jalvetor.mutter.manage.bean.RingGoodsInfo;
import com.jalvetor.mutter.manage.bean.RingInfo;
import com.jalvetor.mutter.manager.ContractResourceManager;
import com.jalvetor.mutter.manager.KeepsakeManager;
import com.jalvetor.mutter.manager.RingGoodsCache;
import com.jalvetor.mutter.manager.RingInfoCache;
import com.jalvetor.mutter.manager.RoomUserManager;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.jalvetor.mutter.ui.room.bean.RoomContract;
import com.opensource.svgaplayer.SVGAImageView;

import java.io.File;

public class RingDisplayUtils {

    /**
     * 显示契约关系标签
     *
     * @param userInfo
     * @param imageView
     */
    public static void showContractLabel(UserInfo userInfo, ImageView imageView) {
        if (userInfo != null) {
            // The contract is looked up by uid among the room's users; a missing user, contract or
            // resource each hides the label.
            RoomContract rContract = RoomUserManager.getInstance().getContractOfRoom(userInfo.getUid());
            if (rContract != null) {
                ContractResourceInfo contractResourceInfo = ContractResourceManager.getInstance().findResourceByContractType(rContract.getContractType());
                if (contractResourceInfo != null) {
                    imageView.setVisibility(View.VISIBLE);
                    ImageUtils.loadDefaultImage(imageView.getContext(), imageView, UrlUtils.resolveImageUrl(contractResourceInfo.getRelationLabel()));
                } else {
                    imageView.setVisibility(View.GONE);
                }

            } else {
                imageView.setVisibility(View.GONE);
            }
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * 麦连动展示
     * @param leftMic
     * @param rightMic
     * @param anim
     */
    public static void showMicLinkage(Mic leftMic, Mic rightMic, SVGAImageView anim) {
        // Stops and untags any animation left from an earlier call, then hides the view, so it
        // stays invisible unless a matching relationship is found below.
        if (anim.getTag() != null && !TextUtils.isEmpty(anim.getTag().toString())) {
            anim.stopAnimation(true);
            anim.setTag(null);
        }
        anim.setVisibility(View.INVISIBLE);

        // Both mics must be occupied. The right user's info may still be null, and then no record
        // can match.
        if (leftMic.getMicUser() != null && rightMic.getMicUser() != null) {
            UserInfo userInfo = RoomUserManager.getInstance().findUser(leftMic.getMicUser().getUid());
            UserInfo rightUserInfo = RoomUserManager.getInstance().findUser(rightMic.getMicUser().getUid());
            if (userInfo != null && userInfo.getContactInfoList() != null && !userInfo.getContactInfoList().isEmpty()) {
                CacheUserAgreeBean cacheUserAgreeBean = null;
                boolean needShow = false;
                // Only the left user's contact list is scanned. A record matches when its uid and
                // toUid, in either order, cover both users; for example uid 5 and toUid 9 matches
                // left 9 and right 5. The first match ends the loop.
                for (CacheUserAgreeBean bean : userInfo.getContactInfoList()) {
                    if (bean != null) {
                        if (rightUserInfo != null) {
                            if ((bean.getToUid() == userInfo.getUid() || bean.getUid() == userInfo.getUid()) &&
                                    (bean.getToUid() == rightUserInfo.getUid() || bean.getUid() == rightUserInfo.getUid())) {
                                // Subclass 2 or 3 selects the ring animation path; a matched
                                // record with any other subclass takes the keepsake path.
                                if (bean.getRelationTypeSubclass() == 2 || bean.getRelationTypeSubclass() == 3) {
                                    needShow = true;
                                }
                                cacheUserAgreeBean = bean;
                                break;
                            }
                        }
                    }
                }

                if (cacheUserAgreeBean != null) {
                    String url = null;
                    File file = null;
                    if (needShow) {
                        // The ring path plays from a URL and needs both a playable ring and goods
                        // with equity info for the same goodsId; if either is missing nothing is
                        // shown.
                        RingInfo ringInfo = RingInfoCache.getInstance().findPlayableRing(cacheUserAgreeBean.getGoodsId());
                        RingGoodsInfo ringGoodsInfo = RingGoodsCache.getInstance().findGoodsById(cacheUserAgreeBean.getGoodsId());
                        if (ringInfo != null) {
                            if (ringGoodsInfo != null && ringGoodsInfo.getEquityInfo() != null) {
                                url = ringGoodsInfo.getEquityInfo().getRingMicLinkage();
                                if (url != null && !url.equals(anim.getTag())) {
                                    anim.stopAnimation(true);
                                }
                                anim.setVisibility(View.VISIBLE);
                                anim.setTag(url);
                                SvgaUtils.showGoodAnim(anim, UrlUtils.resolveImageUrl(ringGoodsInfo.getEquityInfo().getRingMicLinkage()));
                            }
                        }
                    } else {
                        // The keepsake path plays a local file from the goods directory, and url
                        // serves only as the view's tag.
                        KeepsakeInfo keepsakeInfo = KeepsakeManager.getInstance().getKeepsake(cacheUserAgreeBean.getGoodsId());
                        if (keepsakeInfo != null) {
                            url = keepsakeInfo.getGoodsResourceAnim();
                            file = new File(AppDirs.getGoodsDir(), keepsakeInfo.getMicLinkageResource());
                        }
                    }

                    // file is set only on the keepsake path, so this block is skipped after the
                    // ring path. A file missing on disk leaves the view invisible.
                    if (file != null && file.exists()) {
                        if (url != null && !url.equals(anim.getTag())) {
                            anim.stopAnimation(true);
                        }
                        anim.setVisibility(View.VISIBLE);
                        anim.setTag(url);
                        SvgaUtils.playSvgaFile(anim, file);
                    }
                }
            }
        }
    }

}
