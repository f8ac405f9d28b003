/*
 * Contract for session storage: hold* methods write values such as the user, tokens, client id,
 * flags, subscriptions and offers, and provide*, get* and is* methods read them back. drop() and
 * dropPaypalOrderId() are the only clearing methods it declares.
 */
package com.ralralor.core.model;

import java.util.List;

public interface SessionHolder {

    void drop();
    void holdClientIdForRefreshRequest(String clientId);
    void holdUser(User user);
    void holdUserData(UserData userData);
    void holdToken(String token);
    void holdRefreshToken(String refreshToken);
    void holdIamAccountId(String iamAccountId);
    void dropPaypalOrderId();
    /**
     * The PayPal order id is a boxed Integer, as is the value providePaypalOrderId() returns.
     */
    void holdPaypalOrderId(Integer orderId);

    void holdCheckoutApiKey(String key);
    void holdUserUpdatedUsername(Boolean isUserUpdatedUsername);
    void holdUserBirthDate(String birthDate);

    /**
     * Boxed Boolean, matching holdUserUpdatedUsername, so a null result throws if unboxed.
     */
    Boolean isUserUpdatedUsername();
    String getDurationFromOffers();
    String getUserSocialStatus();
    String getUserTillBannedTime();
    int getPostsCountBetweenGoogleAds();
    String provideClientIdForRefreshRequest();
    User provideUser();
    UserData provideUserData();
    String provideUserId();
    String provideUserName();
    BoostInfo userBoostInfo();
    UserType getUserType();
    boolean isEnableGoogleAds();
    boolean isLoggedIn();
    String provideToken();
    String provideRefreshToken();
    String provideSessionKey();
    String provideCheckoutApiKey();
    String provideUserBirthDate();
    String provideIamAccountId();
    boolean isBannerAdEnabled();
    boolean isQitafEnabled();
    boolean isMezaEnabled();
    boolean isWalletEnabled();
    Integer providePaypalOrderId();

    /**
     * Takes a single FeatureFlag, while the flag checks are read back as separate boolean methods.
     */
    void holdFlags(FeatureFlag flag);
    void holdSubscriptionsData(List<Subscription> subscriptionsData);
    List<Subscription> provideSubscriptionsData();
    void holdSpecialOffersData(List<SpecialOffer> specialOffersData);
    List<SpecialOffer> provideSpecialOffersData();

}
