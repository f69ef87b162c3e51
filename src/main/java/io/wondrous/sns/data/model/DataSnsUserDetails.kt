/*
 * Holds a user's identity, profile, ranking, verification and personal-attribute data as an
 * immutable value that implements SnsUserDetails, along with a mutable Builder that assembles one.
 * Both the constructor and the Builder require four identifying values. Every other field has a
 * default: null, false, an empty list, a new SnsRelations, or true for isDataAvailable. Callers
 * create a Builder, chain setters that each return the same Builder, then call build, which copies
 * the current values into a new DataSnsUserDetails. The lambda passed through setFetchIfNeeded
 * decides what fetchIfNeeded on the built object emits.
 */
package io.wondrous.sns.data.model

import io.reactivex.Single

/**
 * As a data class, its equals, hashCode, toString and copy cover every primary-constructor
 * parameter, including the private fetchIfNeeded lambda as well as the profile fields.
 */
data class DataSnsUserDetails(
    override val networkUserId: String,
    override val objectId: String,
    override val user: SnsUser,
    override val socialNetwork: SnsSocialNetwork,

    // Profile data
    override val profilePicLarge: String? = null,
    override val profilePicSquare: String? = null,
    override val firstName: String? = null,
    override val lastName: String? = null,
    override val displayName: String? = null,
    override val age: Int? = null,
    override val gender: Gender? = null,
    override val searchGender: SearchGender? = null,
    override val fullName: String? = null,
    override val country: String? = null,
    override val state: String? = null,
    override val city: String? = null,

    override val relations: SnsRelations = SnsRelations(),

    override val isTopStreamer: Boolean = false,
    override val isTopGifter: Boolean = false,
    override val viewerLevelId: String? = null,
    override val userBroadcastDetails: SnsUserBroadcastDetails? = null,

    // Verification
    override val verificationBadges: List<SnsVerificationBadge> = emptyList(),

    override val ethnicity: List<Ethnicity> = emptyList(),
    override val bodyTypes: List<BodyType> = emptyList(),
    override val lookingFor: List<LookingFor> = emptyList(),
    override val religion: Religion? = null,
    override val hasChildren: HasChildren? = null,
    override val education: Education? = null,
    override val smoker: Smoker? = null,
    override val height: Int? = null,
    override val relationshipStatus: String?  = null,
    override val isOfficial: Boolean = false,
    override val isDataAvailable: Boolean = true,
    override val orientation: Orientation? = null,

    private val fetchIfNeeded: (SnsUserDetails) -> Single<SnsUserDetails> = { Single.just(it) }
) : SnsUserDetails {
    // The explicit invoke calls the stored lambda, not this no-argument method, and passes this
    // instance. With the default lambda, the same instance goes straight into Single.just.
    override fun fetchIfNeeded(): Single<SnsUserDetails> = fetchIfNeeded.invoke(this)

    // The four constructor values are required and non-null, and no setter reassigns them. build
    // does not reset the Builder, so calling build twice gives two objects with equal field
    // values, and setters called after a build affect only later builds.
    class Builder(
        private var networkUserId: String,
        private var objectId: String,
        private var user: SnsUser,
        private var socialNetwork: SnsSocialNetwork
    ) {
        // Every default below mirrors the matching data class default, so a field that is never
        // set ends up with the same value as one omitted from the constructor.
        private var profilePicLarge: String? = null
        private var profilePicSquare: String? = null
        private var firstName: String? = null
        private var lastName: String? = null
        private var displayName: String? = null
        private var age: Int? = null
        private var gender: Gender? = null
        private var searchGender: SearchGender? = null
        private var fullName: String? = null
        private var country: String? = null
        private var state: String? = null
        private var city: String? = null
        // This SnsRelations is created once, when the Builder is constructed. Every object built
        // from this Builder shares that same instance unless setRelations replaces it.
        private var relations: SnsRelations = SnsRelations()
        private var isTopStreamer: Boolean = false
        private var isTopGifter: Boolean = false
        private var viewerLevelId: String? = null
        private var userBroadcastDetails: SnsUserBroadcastDetails? = null
        // The list setters store the reference they receive, and build passes that same reference
        // on, so the built object holds the caller's list.
        private var verificationBadges: List<SnsVerificationBadge> = emptyList()
        private var ethnicity: List<Ethnicity> = emptyList()
        private var bodyTypes: List<BodyType> = emptyList()
        private var lookingFor: List<LookingFor> = emptyList()
        private var religion: Religion? = null
        private var hasChildren: HasChildren? = null
        private var education: Education? = null
        private var smoker: Smoker? = null
        private var height: Int? = null
        private var relationshipStatus: String? = null
        private var isOfficial: Boolean = false
        // This is the only Boolean that defaults to true, matching the constructor, so a built
        // object reports data as available unless setIsDataAvailable(false) is called.
        private var isDataAvailable: Boolean = true
        private var orientation: Orientation? = null
        // This is the same default as in the data class. Unless replaced, fetchIfNeeded on the
        // built object hands back that object through Single.just.
        private var fetchIfNeeded: (SnsUserDetails) -> Single<SnsUserDetails>  = { Single.just(it) }

        // Each argument is passed by name, so reordering the constructor parameters does not break
        // this call. A new constructor field that has a default stays at that default here until
        // it is added to this call. The declared return type is the interface, so callers need a
        // cast to reach copy or other data-class members.
        fun build(): SnsUserDetails = DataSnsUserDetails(
            networkUserId = networkUserId,
            objectId = objectId,
            user = user,
            socialNetwork = socialNetwork,
            profilePicLarge = profilePicLarge,
            profilePicSquare =  profilePicSquare,
            firstName = firstName,
            lastName = lastName,
            displayName = displayName,
            age = age,
            gender = gender,
            searchGender = searchGender,
            fullName = fullName,
            country = country,
            state = state,
            city = city,
            relations = relations,
            isTopStreamer = isTopStreamer,
            isTopGifter = isTopGifter,
            viewerLevelId = viewerLevelId,
            userBroadcastDetails = userBroadcastDetails,
            verificationBadges = verificationBadges,
            ethnicity = ethnicity,
            bodyTypes = bodyTypes,
            lookingFor = lookingFor,
            religion = religion,
            hasChildren = hasChildren,
            education = education,
            smoker = smoker,
            height = height,
            relationshipStatus = relationshipStatus,
            isOfficial = isOfficial,
            isDataAvailable = isDataAvailable,
            orientation = orientation,
            fetchIfNeeded = fetchIfNeeded
        )

        // Each setter assigns one field and returns this Builder through apply, which allows
        // chaining such as setAge(30).setCity(city).build(). Passing null to a nullable setter
        // clears any value set earlier.
        fun setProfilePicLarge(value: String?) =
            apply { this.profilePicLarge = value }

        fun setProfilePicSquare(value: String?) =
            apply { this.profilePicSquare = value }

        fun setFirstName(value: String?) =
            apply { this.firstName = value }

        fun setLastName(value: String?) =
            apply { this.lastName = value }

        fun setDisplayName(value: String?) =
            apply { this.displayName = value }

        fun setAge(value: Int?) =
            apply { this.age = value }

        fun setGender(value: Gender?) =
            apply { this.gender = value }

        fun setSearchGender(value: SearchGender?) =
            apply { this.searchGender = value }

        fun setFullName(value: String?) =
            apply { this.fullName = value }

        fun setCountry(value: String?) =
            apply { this.country = value }

        fun setState(value: String?) =
            apply { this.state = value }

        fun setCity(value: String?) =
            apply { this.city = value }

        // This setter and the Boolean and list setters below take non-null values. To restore a
        // default, pass it explicitly, for example SnsRelations(), false or emptyList().
        fun setRelations(value: SnsRelations) =
            apply { this.relations = value }

        fun setIsTopStreamer(value: Boolean) =
            apply { this.isTopStreamer = value }

        fun setIsTopGifter(value: Boolean) =
            apply { this.isTopGifter = value }

        fun setViewerLevelId(value: String?) =
            apply { this.viewerLevelId = value }

        fun setUserBroadcastDetails(value: SnsUserBroadcastDetails?) =
            apply { this.userBroadcastDetails = value }

        fun setVerificationBadges(value: List<SnsVerificationBadge>) =
            apply { this.verificationBadges = value }

        // The single-line setters from here to the end work the same way as the ones above: each
        // assigns one field and returns the Builder.
        fun setEthnicity(value: List<Ethnicity>) = apply { this.ethnicity = value }

        fun setBodyTypes(value: List<BodyType>) = apply { this.bodyTypes = value }

        fun setLookingFor(value: List<LookingFor>) = apply { this.lookingFor = value }

        fun setReligion(value: Religion?) = apply { this.religion = value }

        fun setHasChildren(value: HasChildren?) = apply { this.hasChildren = value }

        fun setEducation(value: Education?) = apply { this.education = value }

        fun setSmoker(value: Smoker?) = apply { this.smoker = value }

        fun setHeight(value: Int?) = apply { this.height = value }

        fun setRelationshipStatus(value: String?) = apply { this.relationshipStatus = value }

        fun setIsOfficial(value: Boolean) = apply { this.isOfficial = value }

        fun setIsDataAvailable(value: Boolean) = apply { this.isDataAvailable = value }

        fun setOrientation(value: Orientation?) = apply { this.orientation = value }

        // The lambda given here replaces the default. It is invoked with the built
        // DataSnsUserDetails itself each time fetchIfNeeded is called on that object, and its
        // returned Single is what the caller receives.
        fun setFetchIfNeeded(value: (SnsUserDetails) -> Single<SnsUserDetails>) = apply { this.fetchIfNeeded = value }
    }
}
