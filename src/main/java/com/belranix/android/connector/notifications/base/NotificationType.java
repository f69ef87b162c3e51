/*
 * Maps each notification kind to a fixed integer id. The ids are set explicitly in the constructor
 * and are neither sequential nor in declaration order, so code that needs the id must use getId,
 * never ordinal().
 */
package com.belranix.android.connector.notifications.base;

public enum NotificationType {
	VipStatus				(49),
	OnlineAlerts			(51),
	CheckedYouOut			(53),
	Favorited				(54),
	CommentOnPicture		(52),
	LowPoints				(55),
	PictureApproved			(59),
	LookAtMeExpired			(120),
	FallingInRankingLAM		(119),
	Weblink					(61),
	EarnedPoints			(56),
	Live					(100),
	LookAtMeLiveCity		(115),
	LookAtMeLiveState		(116),
	LookAtMeLiveCountry		(117),
	LookAtMeLiveWorld		(118),
	WeblinkLive				(102),
	WeblinkFullLive			(103),
	NewUserLive				(104),
	NewGiftLive				(105),
	WeblinkLiteLive			(106),
	WeblinkFullLiteLive		(107),
	DailyRewardLive			(108),
	InterestedMatch			(122),
	Interested				(123),
	WhosInterestedInMe		(124),
	Livebroadcast			(130),
	FriendConfirmed			(64),
	FriendOrFavUploadedPic	(69),
	FavoritesBlast          (140),
	NewPrivateCall			(141),
	NextDateGameStarted		(142),
	PhotoLikes				(66);

	private int id;

	private NotificationType(int id) {
		this.id = id;
	}

	/**
	 * Returns the constructor-assigned number, e.g. 51 for OnlineAlerts, not its position (1) in
	 * the declaration list.
	 */
	public int getId() {
		return id;
	}
}
