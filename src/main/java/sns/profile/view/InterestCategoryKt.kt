/*
 * Supplies the interest sets behind each InterestCategory and a category extension that looks an
 * interest up through them. The JvmName gives Java callers a fixed class name for these top-level
 * members. Each set is built once, when this file's class is first loaded, and InterestCategory
 * receives them as its constructor arguments.
 */
@file:JvmName("InterestCategoryKt")

package sns.profile.view

import io.wondrous.sns.data.model.Interest

/**
 * Delegates to categoryFor, so each read scans the categories in enum order (ENTERTAINMENT,
 * ACTIVITY, MUSIC and so on) and costs up to seven set lookups; it yields null for an interest in
 * none of the sets, so callers must handle a missing category.
 */
val Interest.category
    get() = InterestCategory.categoryFor(this)

/**
 * Activity interests; Interest.MUSIC sits here rather than in MUSIC_ITEMS, so its category is
 * ACTIVITY. Membership is by equality, so the order of this list does not affect lookup.
 */
internal val ACTIVITY_ITEMS = setOf(
    Interest.ART,
    Interest.BAKING,
    Interest.BINGE_WATCHING,
    Interest.BOARD_GAMES,
    Interest.CHILLING,
    Interest.CLUBBING,
    Interest.COOKING,
    Interest.CRAFTING,
    Interest.DANCING,
    Interest.DESIGN,
    Interest.DIY,
    Interest.DRAWING,
    Interest.DRUMS,
    Interest.FISHING,
    Interest.FITNESS,
    Interest.GARDENING,
    Interest.GUITAR,
    Interest.HAPPY_HOUR,
    Interest.HYGGE,
    Interest.MAKEUP_ARTIST,
    Interest.MUSIC,
    Interest.NIGHT_LIFE,
    Interest.PAINTING,
    Interest.PHOTOGRAPHY,
    Interest.PIANO,
    Interest.POTTERY,
    Interest.READING,
    Interest.SINGING,
    Interest.SLEEPING,
    Interest.WALKING,
    Interest.WOOD_WORKING,
    Interest.WRITING
)

/**
 * Entertainment interests; ENTERTAINMENT is the first enum constant, so this set is checked first
 * if an interest ever appears in more than one set.
 */
internal val ENTERTAINMENT_ITEMS = setOf(
    Interest.ACTION,
    Interest.AUDIO_BOOKS,
    Interest.BALLET,
    Interest.COMEDY_SHOWS,
    Interest.CONCERTS,
    Interest.DANCE,
    Interest.FESTIVALS,
    Interest.HORROR,
    Interest.KARAOKE,
    Interest.MORNING_SHOWS,
    Interest.MOVIES,
    Interest.PODCASTS,
    Interest.POETRY,
    Interest.ROMANTIC_COMEDY,
    Interest.THEATER,
    Interest.TV,
    Interest.VIDEO_GAMES
)

/**
 * Food and drink interests, passed to FOOD_DRINK even though the name here is shorter.
 */
internal val FOOD_ITEMS = setOf(
    Interest.BBQ,
    Interest.BEER,
    Interest.BOURBON,
    Interest.CAKE,
    Interest.CANDY,
    Interest.CHEESESTEAK,
    Interest.CHOCOLATE,
    Interest.COCKTAILS,
    Interest.COFFEE,
    Interest.FRIES,
    Interest.GYRO,
    Interest.HEALTHY,
    Interest.ICE_CREAM,
    Interest.KETO,
    Interest.PASTA,
    Interest.PESCATARIAN,
    Interest.PICKY_EATER,
    Interest.PIZZA,
    Interest.STEAK,
    Interest.SUSHI,
    Interest.SWEET_TOOTH,
    Interest.TACOS,
    Interest.TAKE_OUT,
    Interest.TEA,
    Interest.TEQUILA,
    Interest.VEGAN,
    Interest.VEGETARIAN,
    Interest.WHISKEY,
    Interest.WINE,
    Interest.WINGS
)

/**
 * Music genres for MUSIC; instruments such as GUITAR and PIANO live in ACTIVITY_ITEMS instead, so
 * they resolve to ACTIVITY.
 */
internal val MUSIC_ITEMS = setOf(
    Interest.AFRO,
    Interest.ALTERNATIVE,
    Interest.ARAB,
    Interest.BLUES,
    Interest.CLASSICAL,
    Interest.COUNTRY,
    Interest.DESI,
    Interest.DISCO,
    Interest.EDM,
    Interest.FOLK,
    Interest.GOSPEL,
    Interest.HIP_HOP,
    Interest.HOUSE,
    Interest.INDIE,
    Interest.JAZZ,
    Interest.K_POP,
    Interest.LATIN,
    Interest.METAL,
    Interest.POP,
    Interest.PUNK,
    Interest.R_B,
    Interest.RAP,
    Interest.ROCK,
    Interest.SOUL
)

/**
 * Sports for SPORTS; WATCHING_SPORTS and PLAYING_SPORTS are in TRAITS_ITEMS, so they resolve to
 * TRAITS_VALUES, not here.
 */
internal val SPORTS_ITEMS = setOf(
    Interest.ARCHERY,
    Interest.BADMINTON,
    Interest.BASEBALL,
    Interest.BASKETBALL,
    Interest.BOWLING,
    Interest.BOXING,
    Interest.BUNGEE_JUMPING,
    Interest.CRICKET,
    Interest.CYCLING,
    Interest.DARTS,
    Interest.EQUESTRIAN,
    Interest.FENCING,
    Interest.FIGURE_SKATING,
    Interest.FOOTBALL,
    Interest.GOLF,
    Interest.GYMNASTICS,
    Interest.HANG_GLIDING,
    Interest.ICE_HOCKEY,
    Interest.ICE_SKATING,
    Interest.JET_SKIING,
    Interest.JUDO,
    Interest.KARATE,
    Interest.KICKBOXING,
    Interest.MOUNTAIN_BIKING,
    Interest.POOL,
    Interest.ROCK_CLIMBING,
    Interest.ROLLER_SKATING,
    Interest.RUGBY,
    Interest.RUNNING,
    Interest.SCUBA_DIVING,
    Interest.SKATEBOARDING,
    Interest.SKIING,
    Interest.SKY_DIVING,
    Interest.SNOWBOARDING,
    Interest.SOCCER,
    Interest.SUMO_WRESTLING,
    Interest.SURFING,
    Interest.SWIMMING,
    Interest.TABLE_TENNIS,
    Interest.TAEKWONDO,
    Interest.TENNIS,
    Interest.VOLLEYBALL,
    Interest.WATER_SKIING,
    Interest.WEIGHT_LIFTING,
    Interest.WIND_SURFING
)

/**
 * Travel interests for TRAVEL, the smallest set at ten entries.
 */
internal val TRAVEL_ITEMS = setOf(
    Interest.BEACHES,
    Interest.CAMPING,
    Interest.CRUISES,
    Interest.HIKING,
    Interest.NEW_CITIES,
    Interest.PARKS,
    Interest.PICNICS,
    Interest.ROAD_TRIPS,
    Interest.STAYCATION,
    Interest.TRAVEL_ABROAD
)

/**
 * Traits and values, checked last in enum order; adding an interest here that already appears in
 * an earlier set would leave it resolving to the earlier category.
 */
internal val TRAITS_ITEMS = setOf(
    Interest.ACTOR,
    Interest.ANIME_FAN,
    Interest.BLACK_LIVES_MATTER,
    Interest.BOOKS,
    Interest.BOSS,
    Interest.CAT_PERSON,
    Interest.CHILL,
    Interest.CREATIVE,
    Interest.DOG_PERSON,
    Interest.EASYGOING,
    Interest.EMO,
    Interest.ENERGETIC,
    Interest.FAMILY,
    Interest.FASHIONISTA,
    Interest.FEMINIST,
    Interest.GAMES,
    Interest.HEALTH_WELLNESS,
    Interest.HOMEBODY,
    Interest.INFLUENCER,
    Interest.LGBTQ,
    Interest.MILITARY,
    Interest.MUSICIAN,
    Interest.NERD,
    Interest.NON_RELIGIOUS,
    Interest.OUTGOING,
    Interest.PARTY_ANIMAL,
    Interest.PASSIONATE,
    Interest.PATIENT,
    Interest.PETS,
    Interest.PLAYING_SPORTS,
    Interest.RELIGIOUS,
    Interest.RESTAURANTS,
    Interest.SHY,
    Interest.SINGER,
    Interest.TATTOOS,
    Interest.TREE_HUGGER,
    Interest.TRENDSETTER,
    Interest.VIDEO_BLOGGER,
    Interest.VOLUNTEERING,
    Interest.WATCHING_SPORTS
)
